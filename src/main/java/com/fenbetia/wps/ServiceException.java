package com.fenbetia.wps;

/**
 * A request to the connector's service failed.
 */
public class ServiceException extends Exception
{
    public ServiceException(String message)
    {
        super(message);
    }
}
