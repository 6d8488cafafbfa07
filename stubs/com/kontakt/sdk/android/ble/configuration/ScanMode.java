/*
 * Stand-in for the Kontakt.io SDK (not served): the scan's power mode.
 */
package com.kontakt.sdk.android.ble.configuration;

public enum ScanMode { LOW_LATENCY }
