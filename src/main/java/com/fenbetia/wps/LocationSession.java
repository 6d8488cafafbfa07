package com.fenbetia.wps;

import java.util.List;

/**
 * A positioning session: the caller's credentials, the server addresses and the options, and
 * the access points that a location request is made from.
 */
final class LocationSession
{
    private WPSAuthentication authentication;
    private List<String> addresses;
    private LocationOptions options;

    LocationSession(WPSAuthentication authentication, List<String> addresses, LocationOptions options)
    {
        this.authentication = authentication;
        this.addresses = addresses;
        this.options = options;
    }

    void collectAccessPoints(ScanResults scanResults, List<AccessPointData> accessPoints)
    {
        accessPoints.addAll(scanResults.getAPs());
    }

    //  the session keeps no connection of its own to open or close
    void start()
    {
    }

    void stop()
    {
    }

    void setAuthentication(WPSAuthentication authentication)
    {
        this.authentication = authentication;
    }

    void setOptions(LocationOptions options)
    {
        this.options = options;
    }

    void setAddresses(List<String> addresses)
    {
        this.addresses = addresses;
    }
}
