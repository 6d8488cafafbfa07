package com.fenbetia.wps;

/**
 * One access point seen in a scan. The program only passes it on.
 */
public class AccessPointData
{
}
