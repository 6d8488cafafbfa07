/*
 * Sends a modified BusinessCard to the endpoint's update call in the background and passes the
 * card the server returns, or null when the call throws, to the listener on the main thread. The
 * card is supplied to the constructor rather than to execute(). Each run builds a new service
 * client with a five minute read timeout.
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

public class UpdateBusinessCard extends AsyncTask<Long, Void, BusinessCard> {

    private UpdateBusinessCardListener listener;
    private BusinessCard businessCard;

    public interface UpdateBusinessCardListener{
        /**
         * Receives null when the update failed, even though the parameter carries no nullable
         * annotation.
         */
        public void onTaskFinished(BusinessCard businessCard);
    }

    public UpdateBusinessCard(UpdateBusinessCardListener listener, BusinessCard businessCard){
        this.listener = listener;
        this.businessCard = businessCard;
    }

    @Nullable
    @Override
    protected BusinessCard doInBackground(Long... integers) {

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new TaskHttpRequest())).build();

        try {

            return myApiService.updateBusinessCard(this.businessCard).execute();

        } catch (Exception e) {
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
    protected void onPostExecute(BusinessCard result) {
        super.onPostExecute(result);

        // Called on the main thread once the background call has returned or failed.
        this.listener.onTaskFinished(result);
    }
}
