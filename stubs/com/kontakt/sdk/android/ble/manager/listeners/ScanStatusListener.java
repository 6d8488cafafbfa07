/*
 * Stand-in for the Kontakt.io SDK (not served): told when scanning starts and stops.
 */
package com.kontakt.sdk.android.ble.manager.listeners;

public interface ScanStatusListener {
    void onScanStart();

    void onScanStop();
}
