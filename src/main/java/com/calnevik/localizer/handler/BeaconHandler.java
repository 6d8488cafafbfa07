/*
 * Collects Bluetooth LE signal strengths for a set of beacon addresses and periodically hands
 * averaged readings to the Localizer as a ScanLog. The constructor picks a scanning mode: V2 uses
 * BluetoothLeScanner with one filter per address, and V1 uses the adapter's legacy scan. start and
 * stop switch that scan on or off. Both scan callbacks feed onDeviceFound, which appends each RSSI
 * to a per-address sample list. Once the scan period has passed, it averages, filters and reports
 * the samples, then clears them. The context passed in must also implement Localizer.
 */
package com.calnevik.localizer.handler;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.calnevik.endpoint.indooraendpoint.model.BeaconReading;
import com.calnevik.endpoint.indooraendpoint.model.BleDevice;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.ScanSettings2;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Manages Bluetooth LE scanning for a list of beacons, tracking RSSI values and
 * periodically reporting aggregated results to the localizer.
 */
public class BeaconHandler {

    /** The reported rssi. */
    private Hashtable<String, Integer> reportedRssi = new Hashtable<String, Integer>();

    /** The source log. */
    private String sourceLog;

    /** The rssi samples. */
    private Hashtable<String, List<Float>> rssiSamples = new Hashtable<String, List<Float>>();

    /** The device names. */
    private Hashtable<String, String> deviceNames = new Hashtable<String, String>();

    /** The bluetooth adapter. */
    private BluetoothAdapter bluetoothAdapter;

    /** The context. */
    private Context context;

    /** The settings. */
    private ScanSettings2 settings = new ScanSettings2();

    /** The last report time. */
    private long lastReportTime;

    /** The last scan start. */
    private long lastScanStart;

    /** The localizer. */
    private Localizer localizer;

    /** The mode. */
    private String mode;

    /** The le scanner. */
    private BluetoothLeScanner leScanner;

    /** The scan settings. */
    private ScanSettings scanSettings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

    /** The scan filters. */
    private List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();

    /** The uuids. */
    private UUID[] uuids;

    /** The scanning. */
    private boolean scanning;

    /** The beacons. */
    private List<BleDevice> beacons = new ArrayList<BleDevice>();

    /** The beacons by address. */
    private Hashtable<String, BleDevice> beaconsByAddress = new Hashtable<String, BleDevice>();

    /**
     * Legacy LE scan callback.
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback leCallback = new BluetoothAdapter.LeScanCallback() {

        // When a beacon list is set, results for addresses not in it are dropped here. The rest are handed to a
        // new thread per result, off the Bluetooth callback thread.
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {

            // An empty filter list makes the handler accept every device; with filters, only
            // addresses from the beacon list pass. V1 mode gives the adapter no filters, so in
            // that mode this check is what limits legacy results.
            if (!BeaconHandler.this.scanFilters.isEmpty()
                    && !BeaconHandler.this.beaconsByAddress.containsKey(device
                    .getAddress())) {
                return;
            }

            // Each result gets its own thread, which keeps onDeviceFound off the callback thread.
            // That method is synchronized, so these threads take the handler's lock one at a time,
            // and the order in which their samples land is not fixed.
            Thread thr = new Thread(new Runnable() {

                @Override
                public void run() {

                    BeaconHandler.this.onDeviceFound(device, rssi);
                }
            });
            thr.start();
        }
    };

    /**
     * Callback.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            // Failures are only logged at verbose level with the platform error code, and the
            // scanning flag is left unchanged.
            super.onScanFailed(errorCode);
            Log.v("BeaconHandler", "Some error occurred: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult o) {
            BluetoothDevice dev = o.getDevice();
            // V2 results arrive already filtered by address through scanFilters, and onDeviceFound
            // checks the address again itself.
            BeaconHandler.this.onDeviceFound(dev, o.getRssi());

        }
    };

    /**
     * Initializes a new instance of the <see cref="BeaconHandler" /> class.
     *
     * @param context
     *            the context
     * @param settings
     *            the rssi collection settings
     * @param beacons
     *            the list of BLE devices
     * @throws LocalizerException
     *             the localizer exception
     */
    @SuppressLint("NewApi")
    public BeaconHandler(Context context, ScanSettings2 settings,
                         List<BleDevice> beacons) throws LocalizerException {
        // The context also serves as the Localizer that receives scan logs and status notes; a
        // context that does not implement Localizer makes this cast throw ClassCastException.
        this.context = context;
        this.localizer = (Localizer) context;
        this.settings = settings;
        this.beacons = beacons;

        // isSupported returns false when the adapter is switched off, so a disabled adapter is
        // also reported here as BLE_NOT_SUPPORTED. On an unsupported device, isSupported throws
        // before reaching this point.
        if (!this.isSupported()) {
            throw new LocalizerException(LocalizerErrorCode.BLE_NOT_SUPPORTED,
                    "Bluetooth LE not supported by this device");
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();

        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();

        if (bluetoothAdapter == null) {
            throw new LocalizerException(LocalizerErrorCode.BLUETOOTH_ADAPTER_MISSING);

        }

        // V2 needs BluetoothLeScanner, which exists from Lollipop on. Older systems, or settings
        // with automatic location scanning disabled, fall back to the legacy V1 scan.
        this.mode = "V2";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || settings.getAutoLocationScanDisabled()) {
            this.mode = "V1";
        }

        // The filters and the address lookup are built here, before start, because both callbacks
        // and onDeviceFound read them.
        this.buildFilters();
    }

    /**
     * On device found.
     *
     * @param device
     *            the device
     * @param rssi
     *            the rssi
     */
    private synchronized void onDeviceFound(BluetoothDevice device, int rssi) {
        // This check is repeated here because V2 results reach this method directly, without the
        // legacy callback's check.
        if (!this.scanFilters.isEmpty()) {
            if (!this.beaconsByAddress.containsKey(device.getAddress())) {
                return;
            }
        }

        // Devices without an advertised name are recorded as Unknown.
        String deviceName = device.getName() == null ? "Unknown" : device
                .getName();
        String address = device.getAddress();

        // The sample list is changed in place, and the put stores the same list back under its
        // address.
        if (this.rssiSamples.containsKey(address)) {
            List<Float> samples = this.rssiSamples.get(address);
            samples.add((float) rssi);
            this.rssiSamples.put(address, samples);

        } else {
            List<Float> samples = new ArrayList<Float>();
            samples.add((float) rssi);
            this.rssiSamples.put(device.getAddress(), samples);
        }

        // Keeps the last seen name for each address
        this.deviceNames.put(address, deviceName);

        // A report needs two things: more than a scan period since the last report, and samples
        // from at least two addresses. With only one address seen, its samples keep growing until
        // a second address appears. start sets lastReportTime.
        if (System.currentTimeMillis() - this.lastReportTime > settings
                .getScanPeriod() && this.rssiSamples.size() > 1) {

            // Publishes the per-address sample counts as a status note before the samples are
            // averaged and cleared.
            this.logSources();

            List<BeaconReading> bdata = new ArrayList<BeaconReading>();
            int bcount = 0;

            for (Map.Entry<String, List<Float>> curRecord : this.rssiSamples
                    .entrySet()) {

                List<Float> readings = curRecord.getValue();
                float sum = 0;
                for (Float f : readings)
                    sum += f;

                // Holds the arithmetic mean of the samples: -70, -74 and -78 sum to -222 over
                // three readings, giving -74.0.
                float medianValue = sum / readings.size();

                // A limit of zero turns filtering off; otherwise the mean must be strictly above
                // the limit. With a limit of -90, a mean of -85 is kept, while -90 or -95 is
                // dropped.
                if (this.settings.getRssiLimit() == 0 || medianValue > this.settings.getRssiLimit()) {

                    bcount++;
                    BeaconReading data = new BeaconReading();
                    data.setDeviceAddress(curRecord.getKey());
                    // The cast truncates toward zero, so a mean of -74.7 is reported as -74.
                    data.setRssi((int) medianValue);
                    data.setReadingCount(readings.size());
                    data.setDeviceName(this.deviceNames.get(curRecord.getKey()));
                    bdata.add(data);
                    // reportedRssi is written only here and keeps the latest reported value for
                    // each address across reports.
                    this.reportedRssi.put(curRecord.getKey(), (int) medianValue);
                }
            }

            // With fewer than two addresses above the limit, the window is dropped without a
            // report and a new period begins. lastScanStart is not advanced, so the next log's
            // start time still covers this window.
            if (bcount < 2) {
                this.rssiSamples.clear();
                lastReportTime = System.currentTimeMillis();
                return;
            }

            long endTime = System.currentTimeMillis();
            // The created date is set half a scan period before the end: with a 4000 ms period
            // ending at time T, it is T minus 2000 ms.
            long startTime = endTime - this.settings.getScanPeriod() / 2;


            ScanLog sc = new ScanLog();
            sc.setBeaconData(bdata);
            sc.setCreatedDate(new DateTime(startTime));
            sc.setEndTime(endTime);
            // The start time is the end of the previous reported log, or the time scanning last
            // started or stopped, so consecutive logs cover adjacent intervals.
            sc.setStartTime(this.lastScanStart);

            this.lastScanStart = endTime;

            // The log goes to stackOp under the Beacon category with the Add action. The samples
            // are then cleared, so each report uses only readings taken after the previous one.
            this.localizer.stackOp("Beacon", "Add", sc);
            this.rssiSamples.clear();
            lastReportTime = System.currentTimeMillis();
        }
    }

    /**
     * Sets the scanning.
     *
     * @param enable
     *            the new scanning
     */
    @SuppressLint("NewApi")
    private void setScanning(boolean enable) {
        // The scan start time is reset both when scanning starts and when it stops.
        this.lastScanStart = System.currentTimeMillis();
        // mode is fixed in the constructor, so start and stop always go through the same API.
        if (this.mode.equals("V1")) {
            this.scanLegacy(enable);
        } else {
            this.scanWithLeScanner(enable);
        }
    }

    /**
     * Scans the legacy way.
     *
     * @param enable
     *            start or stop scan
     */
    private void scanLegacy(boolean enable) {
        if (enable) {
            this.scanning = true;
            // startLeScan gets no UUID filter, so address filtering is left to the callback.
            this.bluetoothAdapter.startLeScan(this.leCallback);

        } else {
            this.scanning = false;
            this.bluetoothAdapter.stopLeScan(this.leCallback);

        }

    }

    /**
     * Scans the new way.
     *
     * @param enable
     *            start or stop scan
     */
    private void scanWithLeScanner(boolean enable) {
        if (enable) {
            this.scanning = true;
            // The scanner runs in low-latency mode from scanSettings. An empty filter list lets it
            // report every device.
            this.leScanner.startScan(this.scanFilters, this.scanSettings,
                    this.scanCallback);
        } else {

            this.scanning = false;
            this.leScanner.stopScan(this.scanCallback);
        }

    }

    /**
     * Builds the filters.
     *
     * @throws LocalizerException
     *             the localizer exception
     */
    private void buildFilters() throws LocalizerException {
        try {
            // With no beacon list, the filters and address map stay empty and every device is
            // accepted.
            if (this.beacons == null) {
                return;
            }

            // Only scanFilters is cleared. beaconsByAddress keeps earlier entries, and a repeated
            // address overwrites the previous device.
            this.scanFilters.clear();

            int uuidCount = 0;
            for (BleDevice beacon : this.beacons) {
                this.beaconsByAddress.put(beacon.getDeviceAddress(), beacon);

                if (beacon.getServiceUUID() != null) {
                    uuidCount++;
                }

                // One filter per beacon address; the scanner reports a device that matches any of
                // them.
                ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(beacon.getDeviceAddress())
                        .build();

                this.scanFilters.add(filter);
            }

            // A second pass fills an array sized by the first count. uuids therefore holds one
            // parsed UUID per beacon that has a service UUID, in list order.
            if (uuidCount > 0) {

                this.uuids = new UUID[uuidCount];
                int i = 0;
                for (BleDevice beacon : beacons) {
                    if (beacon.getServiceUUID() != null) {
                        // UUID.fromString throws on a malformed string, and the catch below turns
                        // that, like any other failure here, into a LocalizerException.
                        UUID uuid = UUID.fromString(beacon.getServiceUUID());
                        this.uuids[i] = uuid;
                        i++;
                    }
                }
            }

        } catch (Exception ex) {
            throw new LocalizerException(ex);
        }

    }

    /**
     * Logs the source data.
     */
    private void logSources() {
        // The note is rebuilt from scratch for each report.
        this.sourceLog = "";

        if (this.rssiSamples == null || this.rssiSamples.isEmpty()) {
            return;
        }

        this.sourceLog += "Source #: " + this.rssiSamples.size();

        for (Map.Entry<String, List<Float>> curRecord : this.rssiSamples
                .entrySet()) {
            List<Float> readings = curRecord.getValue();
            String key = curRecord.getKey();
            // Keeps the last four characters of the address, so AA:BB:CC:DD:EE:FF becomes E:FF. An
            // address shorter than four characters makes substring throw.
            key = key.substring(key.length() - 4);

            // The finished note reads like "Source #: 2, E:FF(5), 1:02(3)", giving each address's
            // sample count.
            this.sourceLog += ", " + key + "(" + readings.size() + ")";
        }

        this.localizer.setStatusNote(sourceLog);
    }

    /**
     * Starts capturing beacon signals.
     *
     * @throws LocalizerException the localizer exception
     */
    public void start() throws LocalizerException {
        // Starting the report clock here means the first report waits a full scan period.
        this.lastReportTime = System.currentTimeMillis();

        this.setScanning(true);
    }

    /**
     * Stops beacon capture.
     *
     * @throws LocalizerException the localizer exception
     */
    public void stop() throws LocalizerException {

        this.setScanning(false);
    }

    /**
     * Checks whether Bluetooth LE is supported and the adapter is enabled.
     *
     * @return true if the Bluetooth adapter is enabled
     * @throws LocalizerException if Bluetooth LE is not supported
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean isSupported() throws LocalizerException {
        try {

            // Below Jelly Bean MR2 the LE API is absent, so the check fails before touching it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                throw new LocalizerException(LocalizerErrorCode.BLE_NOT_SUPPORTED,
                        "Bluetooth LE not supported by this device");
            }

            if (!this.context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE)) {
                throw new LocalizerException(LocalizerErrorCode.BLE_NOT_SUPPORTED,
                        "Bluetooth LE not supported by this device");
            }

            final BluetoothManager bluetoothManager = (BluetoothManager) this.context
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            // An adapter that is present but switched off gives false rather than an exception.
            if (adapter.isEnabled() == false) {
                return false;
            }

        } catch (RuntimeException ex) {
            // Runtime failures here, such as a missing Bluetooth service, are reported as
            // unsupported.
            throw new LocalizerException(LocalizerErrorCode.BLE_NOT_SUPPORTED,
                    "Bluetooth LE not supported by this device");
        }

        return true;
    }

}
