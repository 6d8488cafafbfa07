/*
 * Sends one User to the endpoint's insertUser call off the main thread and passes the server's
 * reply, or null when the call throws an IOException, to the listener given at construction. Each
 * run builds a new service client whose requests get a 300000 ms (five minute) read timeout, and
 * onPostExecute forwards the result on the main thread.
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

public class InsertUser extends AsyncTask<User, Void, User> {


    public interface InsertUserListener{
        public void onTaskFinished(@Nullable User result);
    }

    /**
     * Set once by the constructor and called exactly once per execution, from onPostExecute.
     */
    private InsertUserListener finishedListener;

    public InsertUser(InsertUserListener finishedListener){
        super();
        this.finishedListener = finishedListener;
    }

    @Nullable
    @Override
    protected User doInBackground(User... params) {

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest())).build();
        try {

            // Only the first argument is sent; any further User arguments are ignored.
            return myApiService.insertUser(params[0]).execute();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        public void initialize(HttpRequest httpRequest) {
            // The value is in milliseconds: 300000 ms is five minutes of waiting for response data
            // before the call fails with an IOException.
            httpRequest.setReadTimeout(300000);
        }
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);

        // Runs on the main thread, so the listener may update views, but it receives null whenever
        // the request failed.
        this.finishedListener.onTaskFinished(user);
    }
}
