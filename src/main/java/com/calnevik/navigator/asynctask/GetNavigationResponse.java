package com.calnevik.navigator.asynctask;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.navigator.exception.NavigationException;

/**
 * AysncTask that run on a worker thread to perform network I/O to get the
 * navigation response from the navigation service.
 * 
 * 
 */
public class GetNavigationResponse extends AsyncTask
{
    /**
     * Only one of the two callbacks fires per completed execution, and succeeded decides which.
     */
    private ResponseListener callback;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask orders those steps, so no
     * extra synchronization is needed.
     */
    private boolean succeeded;
    private String secretKey;
    private NavigationException error;

    /**
     * Creates an task.
     * 
     * @param responseCallback
     *            the callback to pass the navigation response on it
     */
    public GetNavigationResponse(ResponseListener responseCallback, String secretKey)
    {
        this.callback = responseCallback;
        this.secretKey = secretKey;
    }

    /**
     * Fetches the navigation response from the navigation service on a worker
     * thread.
     * 
     * @param params
     *            the first param is the {@link IndoorPosition}, the second the
     *            destination Id and the third the accessibility flag
     */
    @Override
    protected NavigationGraph doInBackground(Object... params)
    {
        NavigationGraph navigationGraph = null;

        try
        {
            // A missing or wrongly typed argument throws here and is reported through
            // onNavigationError, not to the caller.
            IndoorPosition start = (IndoorPosition) params[0];
            // Unboxing needs a non-null Long. A null throws NullPointerException, which is also
            // caught below.
            long destinationId = (Long) params[1];
            boolean useAccessibility = (Boolean) params[2];

            long venueId = start.getVenueId();
            long levelId = start.getLevelId();

            float x = start.getX();
            float y = start.getY();

            // Create the service to reach calnevik cloud endpoints.
            Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TimeoutInitializer());
            // A new client is built for every request and carries the read timeout set below.
            Indooraendpoint service = CloudEndpointUtils.updateBuilder( builder ).build();

            // Get the navigation response from cloud, passing the secret key as "sk".
            navigationGraph = service.getNavigation( venueId, useAccessibility, destinationId, levelId, x, y )
                    .set("sk", this.secretKey).execute();

            // Indicate that no error occured.
            succeeded = true;
        }
        catch(Exception exception)
        {
            // Kept here and reported on the main thread through onPostExecute, like
            // onNavigationResponse.
            this.error = new NavigationException(exception);
        }

        return navigationGraph;
    }

    /**
     * Sets a read timeout of five minutes on each request.
     */
    public class TimeoutInitializer implements HttpRequestInitializer
    {
        @Override
        public void initialize(HttpRequest request) {
            // Only the read timeout changes: 300000 ms = 5 × 60 × 1000. The connect timeout keeps
            // the library default.
            request.setReadTimeout(300000);
        }
    }

    /**
     * Calls the callback if no error has occured.
     * 
     * @param navigationGraph
     *            the response to pass it to callback
     */
    @Override
    protected void onPostExecute(Object navigationGraph)
    {
        deliverResult((NavigationGraph) navigationGraph);
    }

    /**
     * Calls the callback if no error has occured.
     * 
     * @param navigationGraph
     *            the response to pass it to callback
     */
    protected void deliverResult(NavigationGraph navigationGraph)
    {
        if(this.succeeded)
        {
            this.callback.onNavigationResponse(navigationGraph);
        }
        else if(this.error != null)
        {
            this.callback.onNavigationError(this.error);
        }
    }

    /**
     * Listener for the receiving data about navigation service.
     * 
     * 
     */
    public interface ResponseListener
    {
        /**
         * Called when a navigation response is received from the service.
         * 
         * @param navigationGraph
         *            the response
         */
        public void onNavigationResponse(NavigationGraph navigationGraph);

        /**
         * Called when a communication error arises while fetching the data from
         * cloud.
         * 
         * @param error
         *            descriptor of the error
         */
        public void onNavigationError(NavigationException error);
    }
}
