/*
 * Loads the app's venue list, serving a cached copy first. onPreExecute runs on the main thread,
 * initializes CalnevikDataStore, hands any cached AppVenueList to the listener at once and sets
 * fromCache. doInBackground then calls listAppVenue with the API key and device id params.
 * onPostExecute saves a successful result to the store and notifies the listener only when nothing
 * came from the cache, so a cache hit yields one onVenueLoaded call per run. Fetch errors reach
 * the listener only when there was no cache hit.
 */
package com.calnevik.sdk.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.CalnevikDataStore;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.AppVenueList;
import com.calnevik.sdk.exception.SdkException;

public class ListAppVenue extends AsyncTask {

    public static class VenueTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(final HttpRequest httpRequest) {
            // 12 * 5000 = 60000 ms read timeout for the venue request.
            httpRequest.setReadTimeout(12 * 5000);
        }
    }

    private final ListAppVenueListener listener;
    private Context context = null;
    public static interface ListAppVenueListener {

        void onVenueLoaded(@Nullable final AppVenueList result);

        void onVenueListException(final SdkException ex);

    }

    public ListAppVenue(final ListAppVenueListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Nullable
    protected AppVenueList fetchVenue(final String... params) {
        final Indooraendpoint service = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new VenueTimeoutInitializer())).build();

        AppVenueList result = null;
        try {

            // params[0] is the API key and params[1] the device id. With fewer than two, execution
            // lands in the catch.
            final String apiKey = params[0].toString();
            final String imei = params[1].toString();

            final Indooraendpoint.Api.ListAppVenue listCommand = service.listAppVenue(apiKey, imei);

            result = listCommand.execute();
            // Read by deliverResult. It is also false whenever the catch runs.
            succeeded = true;

        } catch (final Exception e) {
            succeeded = false;
            if (!fromCache) {
                listener.onVenueListException(new SdkException(e));
            }
        }
        return result;
    }

    private boolean succeeded;


    protected void deliverResult(final AppVenueList result) {

        if (succeeded) {
            // Saved even when fromCache is set, so the stored copy is refreshed for the next run.
            CalnevikDataStore.saveMapViewInit(result);
            // cached result was already delivered in onPreExecute
            if (!fromCache) {
                this.listener.onVenueLoaded(result);
            }
        }

    }

    @Nullable
    @Override
    protected Object doInBackground(final Object[] params) {
        // Every param must be a String. Otherwise copyOf throws ArrayStoreException, and that
        // happens outside fetchVenue's try block.
        return fetchVenue(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(final Object result) {
        deliverResult((AppVenueList) result);
    }

    private CalnevikDataStore cache = null;
    private boolean fromCache = false;
    @Override
    protected void onPreExecute(){

        CalnevikDataStore.initialize(this.context);
        final AppVenueList result = CalnevikDataStore.getMapViewInit();
        if (result != null) {
            this.listener.onVenueLoaded(result);
            fromCache = true;
        }

    }
}
