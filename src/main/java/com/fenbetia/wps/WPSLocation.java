package com.fenbetia.wps;

/**
 * A location that the user submits to the positioning service. The program only passes it on.
 */
public class WPSLocation
{
}
