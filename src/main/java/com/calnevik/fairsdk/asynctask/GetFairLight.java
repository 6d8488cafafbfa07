/*
 * Fetches a Fair through the getFairLight request on an AsyncTask and passes it to a listener. The
 * id arrives as the first execute() argument, and the request runs in doInBackground off the main
 * thread. onPostExecute forwards the result to the listener on the main thread.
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

public class GetFairLight extends AsyncTask<Long, Integer, Fair> {
    private final GetFairLightListener finishedListener;

    public interface GetFairLightListener {
        void onTaskFinished(@Nullable Fair result);
    }

    public GetFairLight(GetFairLightListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // The read timeout is 300000 ms, which is five minutes.
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    private boolean resourcesAlreadyExist() {
        return false;
    }

    @Override
    protected Fair doInBackground(Long... params) {
        // Reads only params[0]. Calling execute() with no id throws
        // ArrayIndexOutOfBoundsException, and a null id fails when unboxed to long.
        long id = params[0];
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        Fair result = null;
        try {
            result = endpoint.getFairLight(id).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A network or parsing failure reaches the listener as a null Fair.
            return null;
        }
        return result;
    }


    @Override
    protected void onPostExecute(Fair result) {
        super.onPostExecute(result);
        finishedListener.onTaskFinished(result);
    }

}
