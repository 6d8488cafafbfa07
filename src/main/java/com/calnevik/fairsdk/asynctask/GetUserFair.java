/*
 * Fetches the UserFair for a user and fair pair on an AsyncTask. The two ids come in as execute()
 * varargs, and doInBackground sends them through the Indooraendpoint getUserFair request with a
 * five-minute read timeout. onPostExecute then gives the result, or null after an IOException, to
 * the listener on the main thread.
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
import com.calnevik.endpoint.indooraendpoint.model.UserFair;

import java.io.IOException;

public class GetUserFair extends AsyncTask<Long, Void, UserFair> {

    private GetUserFairListener finishedListener;

    public interface GetUserFairListener {
        void onTaskFinished(@Nullable UserFair result);
    }

    public GetUserFair(GetUserFairListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    @Nullable
    @Override
    protected UserFair doInBackground(Long... params) {
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        try {
            // The values are positional: params[0] is the user id and params[1] the fair id, as
            // FairSdkImpl passes them. Fewer than two values throws
            // ArrayIndexOutOfBoundsException.
            return endpoint.getUserFair(params[0], params[1]).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A failure is reported as null rather than rethrown.
            return null;
        }

    }

    @Override
    protected void onPostExecute(UserFair result) {
        super.onPostExecute(result);
        finishedListener.onTaskFinished(result);
    }

}
