/*
 * Fetches one Fair by id on an AsyncTask. doInBackground builds an Indooraendpoint client and runs
 * the getFair request off the main thread. onPostExecute then passes the result, or null after an
 * IOException, to the listener on the main thread.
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

public class GetFair extends AsyncTask<Long, Integer, Fair> {
    private final GetFairListener finishedListener;

    public interface GetFairListener {
        void onTaskFinished(@Nullable Fair result);
    }

    public GetFair(GetFairListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // 5 * 60 * 1000 milliseconds gives a five-minute read timeout for every request this
            // client sends.
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    private boolean resourcesAlreadyExist() {
        return false;
    }

    @Override
    protected Fair doInBackground(Long... params) {
        // At least one id is expected and extra values are ignored. An empty execute() throws
        // ArrayIndexOutOfBoundsException here, and a null element throws NullPointerException when
        // unboxed.
        long fairID = params[0];
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        Fair result = null;
        try {
            result = endpoint.getFair(fairID).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // The listener sees a failed request as null, not as an exception.
            return null;
        }
        return result;
    }


    @Override
    protected void onPostExecute(Fair fair) {
        super.onPostExecute(fair);
        finishedListener.onTaskFinished(fair);
    }

}
