package com.fenbetia;

/**
 * One Wi-Fi scan passed to the location calculator. The program names the type only.
 */
public class WifiScan
{
}
