/*
 * Fetches the business cards for one fair and one user from the endpoint on a background thread
 * and hands the item list, or null after an IOException, to the listener given at construction.
 * Both ids are fixed in the constructor, so execute() takes no arguments. A new service client is
 * built for each run, with a five minute read timeout on its requests.
 */
package com.calnevik.fairsdk.asynctask;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;

import java.io.IOException;
import java.util.List;

public class ListBusinessCard extends AsyncTask<Void, Integer, List<BusinessCard>> {

    public interface ListBusinessCardListener{
        public void onTaskFinished(@Nullable List<BusinessCard> result);
    }

    private final ListBusinessCardListener finishedListener;
    /**
     * Passed unchanged to listBusinessCard together with userId; neither is checked for null here.
     */
    private Long fairId;
    private Long userId;

    public ListBusinessCard(ListBusinessCardListener finishedListener, Long fairId, Long userId){
        super();
        this.finishedListener = finishedListener;
        this.fairId = fairId;
        this.userId = userId;
    }

    private boolean resourcesAlreadyExist(){
        return false;
    }

    @Nullable
    @Override
    protected List<BusinessCard> doInBackground(Void... params) {

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest())).build();
        try {

            // getItems unwraps the collection response so the listener gets the bare list rather
            // than the wrapper object.
            return myApiService.listBusinessCard(fairId, userId).execute().getItems();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        public void initialize(HttpRequest httpRequest) {
            // 300000 ms, so a slow server can hold the background thread for up to five minutes
            // per request.
            httpRequest.setReadTimeout(300000);
        }
    }

    @Override
    protected void onPostExecute(List<BusinessCard> result) {
        super.onPostExecute(result);

        // Delivered on the main thread; a null result means the request threw an IOException.
        this.finishedListener.onTaskFinished(result);
    }
}
