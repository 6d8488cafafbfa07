/*
 * Runs a continuous Wi-Fi scan loop and hands each finished scan to the Localizer as a ScanLog.
 * startScanThread launches a ScanThread, which registers this receiver for scan-result broadcasts
 * on its own Looper and registers an AlarmHandler. startScan then opens a ScanLog and requests a
 * scan. Each results broadcast fills the log, passes it to stackOp and requests the next scan, so
 * the loop continues until stop. The context passed in must also implement Localizer.
 */
package com.calnevik.localizer.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.api.client.util.DateTime;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.WifiScanResult;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.LocalizerUtils;
import com.calnevik.localizer.errors.LocalizerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WifiHandler extends BroadcastReceiver {

    /** The scan thread. */
    public ScanThread scanThread;

    /** The context. */
    private Context context;

    /** The started. */
    private boolean started = false;

    /** The scanning. */
    private boolean scanning = false;

    /** The receiver registered. */
    private boolean receiverRegistered = false;

    /** The scan record. */
    private ScanLog scanRecord;

    /** The wifi manager. */
    private WifiManager wifiManager;

    /** The localizer. */
    private Localizer localizer;

    /** The alarm handler. */
    private AlarmHandler alarmHandler;

    /** The connectivity checker. */
    private LocalizerUtils connectivityChecker = new LocalizerUtils();

    /**
     * Instantiates a new wifi handler.
     * @param context Context
     */
    public WifiHandler(Context context) {
        this.context = context;
        this.localizer = (Localizer) context;

        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on unless it is already on or turning on; nothing waits for it to
        // finish.
        if (!this.wifiManager.isWifiEnabled()
                && this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
            this.wifiManager.setWifiEnabled(true);
        }
        this.alarmHandler = new AlarmHandler(context, this);
    }

    /**
     * Start scan thread.
     *
     * @throws LocalizerException the localizer exception
     */
    public void startScanThread() throws LocalizerException {
        try {
            // started is set only once the thread has registered the receiver.
            if (this.started)
                return;

            this.scanThread = new ScanThread();
            this.scanThread.start();

        } catch (Exception ex) {
            throw new LocalizerException(ex);
        }
    }

    /**
     * Start scan.
     *
     * @throws LocalizerException the localizer exception
     */
    public synchronized void startScan() throws LocalizerException {
        try {
            // While a scan is pending, repeat calls do nothing; onReceive clears the flag before
            // requesting the next scan.
            if (this.scanning)
                return;

            this.scanning = true;
            // Each scan gets a new record stamped with its request time; onReceive ignores
            // broadcasts while the record is null.
            this.scanRecord = new ScanLog();

            scanRecord.setStartTime(System.currentTimeMillis());
            this.wifiManager.startScan();
        } catch (Exception ex) {
            throw new LocalizerException(ex);
        }
    }

    /**
     * Stops scanning: both receivers are unregistered and the scan thread's looper ends, so no
     * further scan starts. A later start makes a new handler.
     */
    public synchronized void stop() {
        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this);
            this.receiverRegistered = false;
        }
        this.alarmHandler.unregister();
        if (this.scanThread != null) {
            // If the thread has not yet reached its registration block, stopRequested makes it
            // return without registering.
            this.scanThread.stopRequested = true;
            if (this.scanThread.handler != null) {
                this.scanThread.handler.getLooper().quit();
            }
        }
        // A null record makes any broadcast still in flight return early.
        this.scanRecord = null;
    }

    /*
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public synchronized void onReceive(Context c, Intent intent) {
        try {
            if (this.scanRecord == null)
                return;

            // With no network, the alarm handler is scheduled and the record and scanning flag
            // stay as they are, so no new scan is requested here.
            if (!this.connectivityChecker.isNetworkAvailable(c)) {
                alarmHandler.schedule();
                return;
            }

            // Copies each result's BSSID, SSID, frequency and signal level into the upload model.
            List<ScanResult> results = this.wifiManager.getScanResults();
            List<WifiScanResult> list = new ArrayList<WifiScanResult>();
            for (ScanResult r : results) {
                WifiScanResult item = new WifiScanResult();
                item.setBssid(r.BSSID);
                item.setSsid(r.SSID);
                item.setFrequency((float) r.frequency);
                item.setRssi(r.level);
                list.add(item);
            }

            scanRecord.setCreatedDate(new DateTime(new Date()));
            scanRecord.setEndTime(System.currentTimeMillis());
            scanRecord.setWifiData(list);
            this.localizer.stackOp("Wifi", "Add", scanRecord);

            this.scanRecord = null;
            // scanning must be cleared before startScan, which otherwise returns at once. The call
            // takes this object's lock again, which Java allows for the thread already holding it.
            this.scanning = false;

            startScan();

        } catch (Exception ex) {
            this.localizer
                    .handleException(new LocalizerException(ex));
        }
    }

    /**
     * The Class ScanThread.
     */
    class ScanThread extends Thread {
        /** The running. */
        private volatile boolean running = false;

        /** Set by stop(); guarded by the WifiHandler lock. */
        private boolean stopRequested = false;

        /** The handler. */
        public Handler handler;

        /**
         * Register receiver.
         *
         * @throws LocalizerException
         */
        private void registerReceiver() throws LocalizerException {
            if (started)
                return;

            // Passing the handler makes onReceive run on this thread's Looper.
            context.registerReceiver(WifiHandler.this, new IntentFilter(
                            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), "",
                    handler);
            alarmHandler.register();
            started = true;
            receiverRegistered = true;
            running = true;
        }

        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            try {
                Looper.prepare();
                synchronized (WifiHandler.this) {
                    // Checked under the same lock that stop holds, so a stop that ran first
                    // prevents registration.
                    if (stopRequested)
                        return;
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {

                        }

                    };
                    registerReceiver();
                }
                Looper.loop();
            } catch (Exception ex) {
                localizer
                        .handleException(new LocalizerException(ex));
            }

        }

    }

}
