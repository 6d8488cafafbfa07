package com.fenbetia.wps;

/**
 * The outcome of a request to the positioning service.
 */
public enum WPSReturnCode
{
    WPS_OK,
    WPS_ERROR,
    WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED,
    WPS_ERROR_NO_WIFI_IN_RANGE,
    WPS_ERROR_SERVER_UNAVAILABLE,
    WPS_ERROR_UNAUTHORIZED
}
