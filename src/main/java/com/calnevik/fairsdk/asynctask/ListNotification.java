/*
 * Retrieves a user's notifications from the endpoint on a background thread and gives the item
 * list, or null when the request throws an IOException, to the listener on the main thread. The
 * user id is the first argument to execute(), unlike the sibling tasks that take their ids in the
 * constructor. A fresh service client with a five minute read timeout is built on every run.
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
import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;

import java.io.IOException;
import java.util.List;

public class ListNotification extends AsyncTask<Long, Integer, List<NotificationMesse>> {

    public interface ListNotificationListener{
        public void onTaskFinished(@Nullable List<NotificationMesse> result);
    }

    private final ListNotificationListener finishedListener;

    public ListNotification(ListNotificationListener finishedListener){
        super();
        this.finishedListener = finishedListener;
    }

    @Nullable
    @Override
    protected List<NotificationMesse> doInBackground(Long... integers) {

        // Unboxing the first Long; execute() needs at least one argument here, and later ones are
        // ignored.
        long userId = integers[0];

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest())).build();
        try {

            // The response wrapper is unwrapped with getItems before it reaches the listener.
            return myApiService.listNotification(userId).execute().getItems();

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
    protected void onPostExecute(List<NotificationMesse> result) {
        super.onPostExecute(result);

        // Runs on the main thread after doInBackground; null signals that the request failed.
        this.finishedListener.onTaskFinished(result);
    }
}
