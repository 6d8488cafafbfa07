package com.fenbetia.wps;

/**
 * Options of a location session. The program only passes them on.
 */
public class LocationOptions
{
}
