/*
 * Wraps one location request as a Callable so it can run on another thread. The constructor keeps
 * the protocol, credentials, address lookup level and scan, and call() passes them unchanged to
 * XmlLocationProtocol.getLocation and returns its result.
 */
package com.fenbetia.wps;

import com.fenbetia.LocationResult;

import java.util.concurrent.Callable;

/**
 * One location request, to be run in the background.
 */
final class LocationTask implements Callable<LocationResult<WPSReturnCode, LocationEstimate>>
{
    private final XmlLocationProtocol protocol;
    private final WPSAuthentication authentication;
    private final WPSStreetAddressLookup lookup;
    private final ScanResults scanResults;

    LocationTask(XmlLocationProtocol protocol, WPSAuthentication authentication,
        WPSStreetAddressLookup lookup, ScanResults scanResults)
    {
        this.protocol = protocol;
        this.authentication = authentication;
        this.lookup = lookup;
        this.scanResults = scanResults;
    }

    @Override
    public LocationResult<WPSReturnCode, LocationEstimate> call()
    {
        // Any exception from getLocation is not caught here, so it reaches whoever runs the task,
        // such as get() on a FutureTask.
        return protocol.getLocation(authentication, lookup, scanResults);
    }
}
