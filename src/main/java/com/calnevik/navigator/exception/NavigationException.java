package com.calnevik.navigator.exception;

import com.calnevik.core.exception.CalnevikCoreException;

/**
 * Exception that wraps errors raised while fetching a navigation response.
 * 
 */
public class NavigationException extends CalnevikCoreException 
{
    /**
     * Constructor that sets the content.
     * 
     * @param exception
     *            the occured exception
     */
    public NavigationException(Exception exception)
    {
        // Any exception is wrapped, including cast failures from wrongly ordered task arguments.
        super(exception);
    }
}
