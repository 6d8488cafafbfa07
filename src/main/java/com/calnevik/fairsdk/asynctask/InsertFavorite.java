/*
 * Sends an insertFavorite request for the given id and favoriteType on an AsyncTask and reports
 * the BooleanResponse to a listener. All values are fixed in the constructor, and doInBackground
 * builds the Indooraendpoint client with a five-minute read timeout and runs the request off the
 * main thread. onPostExecute delivers the response, or null after an IOException, on the main
 * thread.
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

public class InsertFavorite extends AsyncTask<Void, Void, BooleanResponse> {

    private Long userId;
    private Long fairId;
    private Long id;

    private InsertFavoriteListener listener;
    private String favoriteType;

    /**
     * userId is a primitive long, so a caller holding a boxed Long must not pass null. The value
     * is boxed again when stored.
     */
    public InsertFavorite(InsertFavoriteListener listener, long userId, Long fairId, Long id, String favoriteType) {
        this.listener = listener;
        this.userId = userId;
        this.fairId = fairId;
        this.id = id;
        this.favoriteType = favoriteType;
    }

    public interface InsertFavoriteListener {
        void onTaskFinished(BooleanResponse result);
    }

    public static class TaskHttpRequest implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(5 * 60 * 1000);
        }
    }

    @Nullable
    @Override
    protected BooleanResponse doInBackground(Void... voids) {
        Indooraendpoint endpoint = null;
        Indooraendpoint.Builder builder = new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(),
                new JacksonFactory(),
                new TaskHttpRequest());
        endpoint = CloudEndpointUtils.updateBuilder(builder).build();

        try {
            // The endpoint expects fairId, favoriteType, id, userId, an order that differs from
            // the constructor's.
            return endpoint.insertFavorite(fairId, favoriteType, id, userId).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException was caught; the listener then receives null.
        return null;
    }

    @Override
    protected void onPostExecute(BooleanResponse result) {
        super.onPostExecute(result);
        listener.onTaskFinished(result);
    }

}
