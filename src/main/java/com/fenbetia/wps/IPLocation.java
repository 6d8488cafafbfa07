/*
 * A Location that also keeps a gateway IP and a street address; the constructor fills the
 * inherited package-private position and time fields.
 */
package com.fenbetia.wps;

/**
 * A location found from the caller's IP address.
 */
public class IPLocation extends Location
{
    private final String gatewayIP;
    private final StreetAddress streetAddress;

    IPLocation(double latitude, double longitude, long time, String gatewayIP, StreetAddress streetAddress)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.gatewayIP = gatewayIP;
        this.streetAddress = streetAddress;
    }
}
