/*
 * Sends an insertBusinessCard request for a fair, a user and a business-card user on an AsyncTask.
 * The three ids are fixed at construction, and doInBackground runs the request off the main
 * thread. onPostExecute then passes the returned card, or null on failure, to the listener on the
 * main thread.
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

public class InsertBusinessCard extends AsyncTask<Long, Void, BusinessCard> {

    private InsertBusinessCardListener listener;
    private Long fairId;
    private Long userId;
    private Long businessCardUserId;

    public InsertBusinessCard(InsertBusinessCardListener listener, Long fairId, Long userId, Long businessCardUserId) {
        this.listener = listener;
        this.fairId = fairId;
        this.userId = userId;
        this.businessCardUserId = businessCardUserId;
    }

    public interface InsertBusinessCardListener {
        void onTaskFinished(BusinessCard result);
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    @Nullable
    @Override
    protected BusinessCard doInBackground(Long... voids) {
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(),
                new JacksonFactory(),
                new TaskHttpRequest());
        Indooraendpoint endpoint = CloudEndpointUtils.updateBuilder(builder).build();
        try {
            return endpoint.insertBusinessCard(fairId, userId, businessCardUserId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BusinessCard result) {
        super.onPostExecute(result);
        listener.onTaskFinished(result);
    }

}
