package com.fenbetia.wps;

/**
 * Base of the location protocols: builds the request documents. The request format of the
 * positioning service is not in this program (its element names are among the encoded strings),
 * so no request can be built.
 */
abstract class Protocol
{
    String getIPLocationRQ(WPSAuthentication authentication, WPSStreetAddressLookup lookup)
    {
        throw unknownFormat();
    }

    String getLocationRQ(WPSAuthentication authentication, WPSStreetAddressLookup lookup,
        java.util.List<AccessPointData> beacons)
    {
        throw unknownFormat();
    }

    String getRegistrationRQ(WPSAuthentication defaultAuthentication,
        WPSAuthentication requestedAuthentication, String comment)
    {
        throw unknownFormat();
    }

    String getUserLocationRQ(WPSAuthentication authentication, WPSLocation location)
    {
        throw unknownFormat();
    }

    private static UnsupportedOperationException unknownFormat()
    {
        return new UnsupportedOperationException("the request format is not in this program");
    }
}
