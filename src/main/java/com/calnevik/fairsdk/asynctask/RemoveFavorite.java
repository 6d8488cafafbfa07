/*
 * Removes one favorite on the server in the background and reports the server's BooleanResponse,
 * or null after an IOException, to the listener on the main thread. All four request values come
 * from the constructor, so execute() takes no arguments. The service client is rebuilt per run
 * with a five minute read timeout.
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
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;

import java.io.IOException;

public class RemoveFavorite extends AsyncTask<Void, Void, BooleanResponse>{


    /**
     * The filterType argument is stored as favoriteType; the listener is required, as
     * onPostExecute calls it without a null check.
     */
    public RemoveFavorite(RemoveFavoriteListener listener, Long fairId, Long id, String filterType, Long userId){

        this.listener = listener;
        this.fairId = fairId;
        this.id = id;
        this.favoriteType = filterType;
        this.userId = userId;
    }


    public interface RemoveFavoriteListener{
        public void onTaskFinished(@Nullable BooleanResponse result);
    }

    private RemoveFavoriteListener listener;
    private Long fairId;
    private Long id;
    private String favoriteType;
    private Long userId;

    @Nullable
    @Override
    protected BooleanResponse doInBackground(Void... voids) {

        Indooraendpoint myApiService = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new RemoveFavorite.TaskHttpRequest())).build();
        try {

            // The endpoint takes the type before the item id, an order different from this
            // constructor's (fairId, id, filterType, userId).
            return myApiService.removeFavorite(fairId, favoriteType, id, userId).execute();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(BooleanResponse response) {
        super.onPostExecute(response);
        // The listener sees the server's boolean reply on success and null when the call threw.
        this.listener.onTaskFinished(response);
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(300000);
        }
    }
}
