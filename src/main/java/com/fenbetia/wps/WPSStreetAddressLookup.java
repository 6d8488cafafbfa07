package com.fenbetia.wps;

/**
 * How much of the street address a location request asks for.
 */
public enum WPSStreetAddressLookup
{
    WPS_NO_STREET_ADDRESS_LOOKUP,
    WPS_FULL_STREET_ADDRESS_LOOKUP
}
