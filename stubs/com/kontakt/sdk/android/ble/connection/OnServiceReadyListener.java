/*
 * Stand-in for the Kontakt.io SDK (not served): told when the scan service is ready.
 */
package com.kontakt.sdk.android.ble.connection;

public interface OnServiceReadyListener {
    void onServiceReady();
}
