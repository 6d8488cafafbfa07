/*
 * Loads a Level model by id on a background thread. It first asks the listener, cast to Localizer,
 * for a locally held blueprint and calls the remote getLevel endpoint with the session key only
 * when none is found. The listener hears onStart before the work, onError from the worker thread
 * when anything throws, and onLevelLoaded on the UI thread after a successful lookup. The
 * succeeded flag carries the outcome from fetchLevel to notifyResult.
 */
package com.calnevik.localizer.asynctask;

import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerException;

public class GetLevel extends AsyncTask<Long, Long, Level> {

    private GetLevelListener listener;
    private boolean succeeded;
    private String sessionKey;

    public GetLevel(GetLevelListener listener, String sessionKey){
        this.listener = listener;
        this.sessionKey = sessionKey;
    }

    @Override
    protected Level doInBackground(Long... params) {
        return fetchLevel(params);
    }

    @Override
    protected void onPostExecute(Level level) {
        notifyResult(level);
    }


    @Override
    protected void onPreExecute() { listener.onStart(); }

    protected Level fetchLevel(Long[] params){
        Level model = null;
        try {

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            long levelId = params[0];
            // An id of 0 returns null with succeeded still false, so neither onLevelLoaded nor
            // onError is called for it.
            if(levelId == 0 )
                return null;

            // a locally available level is used without asking the server
            model = ((Localizer)listener).findBlueprint(levelId);
            if(model != null){
                succeeded = true;
                return model;
            }

            Indooraendpoint.Builder endpointBuilder = new Indooraendpoint.Builder(
                    AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new GetLevelTimeoutInitializer());
            Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder)
                    .build();

            model = endpoint.getLevel(levelId)
                    .set("sk", sessionKey)
                    .execute();

            succeeded = true;


        } catch (Exception e) {
            succeeded = false;
            // Any failure is reported here on the background thread, including a null id, a failed
            // cast of the listener or a network error; model is still null at this point, so null
            // is returned.
            listener.onError(new LocalizerException(e));
        }
        return model;
    }

    /**
     * Only a successful fetch reaches the listener; failures were already reported from
     * fetchLevel.
     */
    protected void notifyResult(Level result){
        if(succeeded)
            listener.onLevelLoaded(result);
    }

    /**
     * Callbacks for one task: onStart, then either onLevelLoaded or onError, or neither of them
     * for id 0.
     */
    public interface GetLevelListener {
        void onStart();
        void onLevelLoaded(Level level);
        void onError(LocalizerException error);
    }

    public class GetLevelTimeoutInitializer implements HttpRequestInitializer {


        @Override
        public void initialize(HttpRequest httpRequest) {
            // The read timeout is in milliseconds: 300 * 1000 gives each request 300 seconds, or
            // five minutes.
            httpRequest.setReadTimeout(300 * 1000);
        }
    }
}
