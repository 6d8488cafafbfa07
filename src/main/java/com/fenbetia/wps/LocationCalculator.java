package com.fenbetia.wps;

import com.fenbetia.LocationResult;
import com.fenbetia.TimeSource;
import com.fenbetia.WifiScan;

import java.util.List;

/**
 * Computes a location from access points and GPS fixes. The positioning algorithm is not in
 * this program, so no calculator can be made.
 */
abstract class LocationCalculator
{
    static LocationCalculator newInstance()
    {
        throw new UnsupportedOperationException("the positioning algorithm is not in this program");
    }

    abstract LocationResult<WPSReturnCode, LocationEstimate> calculateLocation(List<AccessPointData> aps,
        List<AccessPointData> sortedAPs, LocationEstimate minGPSLocation, boolean respectGPSSetting,
        boolean allowFallbackToIP, long streetAddressLookupTimeout, List<WifiScan> wifiScans,
        TimeSource timeSource);

    abstract void saveRemoteLocation(LocationEstimate locationEstimate);

    abstract long getWifiPeriod();

    abstract long getGpsPeriod();
}
