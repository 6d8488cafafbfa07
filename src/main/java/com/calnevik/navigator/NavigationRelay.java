/*
 * Relays navigation requests to a background task and forwards that task's graph or error
 * unchanged to the NavigationCallback given at construction, serving as the task's own listener.
 */
package com.calnevik.navigator;

import android.os.AsyncTask;

import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.navigator.exception.NavigationException;
import com.calnevik.navigator.asynctask.GetNavigationResponse;

public class NavigationRelay implements GetNavigationResponse.ResponseListener
{
    private NavigationCallback listener;
    private String secretKey;

    public NavigationRelay(NavigationCallback listener, String secretKey)
    {
        this.listener = listener;
        this.secretKey = secretKey;
    }

    public void requestNavigation(IndoorPosition position, long segmentId, boolean useAccessibility)
    {
        // A new task is built per call, since an AsyncTask can run only once; the three arguments
        // must stay in this order because doInBackground casts them by position.
        new GetNavigationResponse(this, this.secretKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position,
                segmentId, useAccessibility);
    }

    @Override
    public void onNavigationResponse(NavigationGraph navigationGraph)
    {
        listener.onNavigationResponse(navigationGraph);
    }

    @Override
    public void onNavigationError(NavigationException error)
    {
        listener.onNavigationError(error);
    }

}
