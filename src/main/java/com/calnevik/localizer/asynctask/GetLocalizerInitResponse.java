/*
 * Obtains the localizer configuration (FairConfig) for a floor, a building and a coordinate pair.
 * A copy cached per floor id is served at once, and the remote endpoint refreshes it in the
 * background. The Context passed in doubles as the listener, so it must implement
 * InitResponseListener. onPreExecute checks the cache and sets usedCache, fetchInitResponse calls
 * the server and sets succeeded, and notifyResult caches a response whose source reads Success.
 * Once a cached result has been delivered, later errors and failures are kept from the listener,
 * so it hears at most one callback per task.
 */
package com.calnevik.localizer.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.CalnevikDataStore;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.localizer.LocalizerEnums;
import com.calnevik.localizer.errors.LocalizerException;

public class GetLocalizerInitResponse extends AsyncTask<String, Long, FairConfig> {

    private Context context;
    private InitResponseListener listener;
    private String sessionKey;
    private boolean succeeded;
    /**
     * True once onPreExecute has handed a cached response to the listener; the later steps read it
     * to avoid a second callback.
     */
    private boolean usedCache = false;

    private long floorId = 0;
    private long buildingId = 0;
    private double latitude = 0;
    private double longitude = 0;

    /**
     * The cast of context to InitResponseListener happens here, so a Context without that
     * interface fails when the task is constructed.
     */
    public GetLocalizerInitResponse(Context context, String sessionKey, long floorId,long buildingId,double latitude,double longitude){
        this.context = context;
        this.listener = (InitResponseListener)context;
        this.sessionKey = sessionKey;
        this.floorId = floorId;
        this.buildingId = buildingId;
        this.latitude = latitude;
        this.longitude =longitude;
    }

    @Override
    protected FairConfig doInBackground(String... strings) { return fetchInitResponse(strings); }

    @Override
    protected void onPostExecute(FairConfig result) { notifyResult(result); }

    @Override
    protected void onPreExecute() {
        // a cached response is delivered at once; the server result then only refreshes the cache
        CalnevikDataStore.initialize(context);
        FairConfig cachedInitResponse = CalnevikDataStore.getVenueResponse(floorId);
        if(cachedInitResponse != null){
            listener.onResult(cachedInitResponse);
            usedCache = true;
        }
    }


    protected FairConfig fetchInitResponse(String[] params){
        FairConfig result = null;
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Indooraendpoint.Builder endpointBuilder = new Indooraendpoint.Builder(
                    AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new InitTimeoutInitializer());
            Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(endpointBuilder)
                    .build();

            // The location values are sent in the order latitude, buildingId, longitude, floorId,
            // and the session key is added as the sk parameter.
            result = endpoint.getLocalizerInitResponse(latitude,buildingId,longitude,floorId).set("sk", sessionKey)
                    .execute();


            succeeded = true;
        } catch (Exception e) {
            succeeded = false;
            if(!usedCache){
                listener.onError(new LocalizerException(e));
            }
        }
        return result;
    }

    protected void notifyResult(FairConfig result){
        if(succeeded){
            // Only a response whose source equals the text of ResultCode.Success is saved under
            // floorId, even when a cached copy was already shown; any other source goes out as
            // onFailure(source, sourceName), and only when no cached copy was delivered.
            if(result.getSource().equals(LocalizerEnums.ResultCode.Success.name())) {
                CalnevikDataStore.saveVenueResponse(result,floorId);
                if(!usedCache)
                    listener.onResult(result);
            } else if(!usedCache) {
                listener.onFailure(result.getSource(), result.getSourceName());
            }
        }
    }

    public class InitTimeoutInitializer implements HttpRequestInitializer {


        @Override
        public void initialize(HttpRequest httpRequest) {
            // 180 * 1000 ms gives each request a read timeout of three minutes.
            httpRequest.setReadTimeout(180 * 1000);
        }
    }

    public interface InitResponseListener {
        void onResult(FairConfig result);
        void onError(LocalizerException error);
        void onFailure(String source, String name);
    }
}
