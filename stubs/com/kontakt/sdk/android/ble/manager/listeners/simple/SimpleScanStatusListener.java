/*
 * Stand-in for the Kontakt.io SDK (not served): a ScanStatusListener that ignores both events.
 */
package com.kontakt.sdk.android.ble.manager.listeners.simple;

import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;

public abstract class SimpleScanStatusListener implements ScanStatusListener {
    @Override
    public void onScanStart() {
    }

    @Override
    public void onScanStop() {
    }
}
