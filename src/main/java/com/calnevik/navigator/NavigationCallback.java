package com.calnevik.navigator;

import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.navigator.exception.NavigationException;

/**
 * Navigation callback for the receiving data about navigation service.
 * 
 * 
 */
public interface NavigationCallback
{
    /**
     * Called when a navigation response is received from the navigation
     * service.
     * 
     * @param navigationGraph
     *            the graph containing the route
     */
    public void onNavigationResponse(NavigationGraph navigationGraph);

    /**
     * Called during a communication error arises while fetching the navigation
     * response from the navigation service.
     * 
     * @param error
     *            descriptor of the error
     */
    public void onNavigationError(NavigationException error);
}
