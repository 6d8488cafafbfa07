/*
 * Fetches a FairAppInitResponse from the Indooraendpoint service on an AsyncTask and delivers it
 * to a listener. doInBackground builds a client with a five-minute read timeout and runs
 * getFairAppInitResponse, which takes no arguments. onPostExecute then hands the result to the
 * listener on the main thread.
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
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;

import java.io.IOException;

public class GetFairAppInitResponse extends AsyncTask<Long, Integer, FairAppInitResponse> {
    private final GetFairAppInitResponseListener finishedListener;

    public interface GetFairAppInitResponseListener {
        void onTaskFinished(@Nullable FairAppInitResponse result);
    }

    public GetFairAppInitResponse(GetFairAppInitResponseListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    private boolean resourcesAlreadyExist() {
        return false;
    }

    @Override
    protected FairAppInitResponse doInBackground(Long... params) {
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        FairAppInitResponse result = null;
        try {
            result = endpoint.getFairAppInitResponse().execute();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields null, which the listener receives as the failure case; other
            // exceptions are not caught here.
            return null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FairAppInitResponse result) {
        super.onPostExecute(result);
        // Runs on the main thread. finishedListener must be non-null or this call throws.
        finishedListener.onTaskFinished(result);
    }

}
