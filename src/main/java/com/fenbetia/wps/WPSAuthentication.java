package com.fenbetia.wps;

/**
 * The caller's credentials for the positioning service. The program only passes them on.
 */
public class WPSAuthentication
{
}
