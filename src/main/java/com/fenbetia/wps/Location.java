package com.fenbetia.wps;

/**
 * A position (degrees) and the time it was taken (milliseconds since the epoch, 0 if unknown).
 */
public class Location
{
    //  0 in this library; the estimator takes its other branches only when it is set
    static int controlFlag;

    double latitude;
    double longitude;
    long time;
}
