/*
 * Loads the list of fairs from the endpoint on a background thread and delivers the item list, or
 * null if the request throws an IOException, to the listener on the main thread. The String
 * arguments to execute() are accepted but never read, since listFair takes no parameters. Each run
 * creates its own service client with a five minute read timeout.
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
import com.calnevik.endpoint.indooraendpoint.model.Fair;

import java.io.IOException;
import java.util.List;

public class ListFair extends AsyncTask<String, Integer, List<Fair>> {

    public interface ListFairListener{
        public void onTaskFinished(@Nullable List<Fair> result);
    }

    private final ListFairListener finishedListener;

    public ListFair(ListFairListener finishedListener){
        super();
        this.finishedListener = finishedListener;
    }

    private boolean resourcesAlreadyExist(){
        return false;
    }

    @Nullable
    @Override
    protected List<Fair> doInBackground(String... strings) {

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest())).build();
        try {

            // Returns the unwrapped item list of the collection response rather than the response
            // object.
            return myApiService.listFair().execute().getItems();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(300000);
        }
    }

    @Override
    protected void onPostExecute(List<Fair> list) {
        super.onPostExecute(list);

        // The listener must handle null, which stands for a failed request.
        this.finishedListener.onTaskFinished(list);
    }
}
