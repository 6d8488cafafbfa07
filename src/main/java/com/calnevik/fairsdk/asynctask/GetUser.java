/*
 * Loads one User by id on an AsyncTask. The id passed to execute() is sent through the
 * Indooraendpoint getUser request in the background. The listener then receives the User, or null
 * on an IOException, on the main thread.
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
import com.calnevik.endpoint.indooraendpoint.model.User;

import java.io.IOException;

public class GetUser extends AsyncTask<Long, Void, User> {

    /**
     * Set once in the constructor and used in onPostExecute; a null listener makes onPostExecute
     * throw.
     */
    private GetUserListener finishedListener;

    public interface GetUserListener {
        void onTaskFinished(@Nullable User result);
    }

    public GetUser(GetUserListener finishedListener) {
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
    protected User doInBackground(Long... params) {
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        try {
            // params[0] is passed as it is, so at least one id must be given to execute().
            return endpoint.getUser(params[0]).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(User result) {
        super.onPostExecute(result);
        // This runs even when the result is null, so listeners must handle the failure case.
        finishedListener.onTaskFinished(result);
    }

}
