/*
 * Stand-in for the Kontakt.io SDK (not served): the scan's timing; RANGING scans without pause.
 */
package com.kontakt.sdk.android.ble.configuration;

public class ScanPeriod {
    public static final ScanPeriod RANGING = new ScanPeriod();
}
