/*
 * Stand-in for the Kontakt.io SDK (not served): the scan manager. There is no radio here, so it
 * sees no beacon by itself; a run or test hands profiles to getSecureProfileListener() as a scan
 * would. Connecting is ready at once, and scanning only keeps its state and tells the status
 * listener.
 */
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.listeners.ScanStatusListener;
import com.kontakt.sdk.android.ble.manager.listeners.SecureProfileListener;

public class ProximityManager {
    private final Configuration configuration = new Configuration();
    private SecureProfileListener secureProfileListener;
    private ScanStatusListener scanStatusListener;
    private boolean scanning;

    /** Scan settings; each setter returns this for chaining. */
    public static class Configuration {
        private ScanPeriod scanPeriod = ScanPeriod.RANGING;
        private ScanMode scanMode = ScanMode.LOW_LATENCY;
        private long deviceUpdateCallbackInterval;

        public Configuration scanPeriod(ScanPeriod scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Configuration scanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Configuration deviceUpdateCallbackInterval(long intervalMs) {
            this.deviceUpdateCallbackInterval = intervalMs;
            return this;
        }
    }

    public Configuration configuration() {
        return configuration;
    }

    public void setSecureProfileListener(SecureProfileListener listener) {
        this.secureProfileListener = listener;
    }

    public SecureProfileListener getSecureProfileListener() {
        return secureProfileListener;
    }

    public void setScanStatusListener(ScanStatusListener listener) {
        this.scanStatusListener = listener;
    }

    public void connect(OnServiceReadyListener listener) {
        listener.onServiceReady();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScanning() {
        scanning = true;
        if (scanStatusListener != null)
            scanStatusListener.onScanStart();
    }

    public void stopScanning() {
        scanning = false;
        if (scanStatusListener != null)
            scanStatusListener.onScanStop();
    }

    public void disconnect() {
        if (scanning)
            stopScanning();
    }
}
