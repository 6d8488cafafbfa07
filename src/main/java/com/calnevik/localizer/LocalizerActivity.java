/*
 * Invisible helper screen that binds to the Localizer service and then runs one of two flows
 * picked by the "code" extra. Code 1 walks through Bluetooth and location permission setup and
 * reports a PermissionState back to the service; any other code starts compass calibration,
 * watching accelerometer magnitude jumps until enough are seen, the dialog is cancelled or a 30
 * second timeout passes. Both flows end by unbinding and removing the activity's task. The service
 * binding, the sensor listener and the timeout handler are shared state, so every exit path goes
 * through finishWithStatus or stopCalibration, and onDestroy repeats the cleanup.
 */
package com.calnevik.localizer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.sdk.R;

public class LocalizerActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Both request codes are 1; they do not clash because one arrives in onActivityResult and the
     * other in onRequestPermissionsResult.
     */
    private static final int enableBluetoothRequestCode = 1;
    private static final int permissionRequestCode = 1;

    private Localizer localizer;
    private boolean bound = false;

    /**
     * Read from the launching intent; 1 selects the permission flow, any other value, including
     * the default 0 when the extra is absent, selects calibration.
     */
    private int requestCode;

    /**
     * No flow starts until this callback fires, because both need the localizer reference to
     * report their outcome.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                Localizer.LocalBinder binder = (Localizer.LocalBinder) service;
                localizer = binder.getService();

                bound = true;

                // With nothing to set up, the permission flow ends at once as Accepted without
                // showing a dialog.
                if (requestCode == 1) {
                    if (isSetupRequired())
                        showPermissionExplanation();
                    else
                        finishWithStatus(LocalizerEnums.PermissionState.Accepted);
                }
                else {
                    startSensorListening();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clears the flag so unbindLocalizerService does not try to unbind a lost connection.
            bound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        Bundle bundle = getIntent().getExtras();
        // The activity cannot choose a flow without extras, so it fails fast instead of guessing.
        if (bundle == null)
            throw new IllegalArgumentException("Empty bundle");

        requestCode = bundle.getInt("code");

        Intent localizerService = new Intent(this, Localizer.class);
        // Bound through the application context, so the unbind in unbindLocalizerService must use
        // the same context to match this binding.
        getApplicationContext().bindService(localizerService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reports before unbinding; if the service never connected the status is dropped, but the
     * activity still finishes.
     */
    private void finishWithStatus(LocalizerEnums.PermissionState status) {
        if (localizer != null)
            localizer.onLocationState(status);
        unbindLocalizerService();
        finishAndRemove();
    }

    /**
     * The dialog cannot be cancelled, so the OK button, whose handler is the onNegative argument,
     * is the only way forward.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onNegative) {
        AlertDialog permissionDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onNegative)
                .setCancelable(false)
                .create();
        permissionDialog.show();
    }

    /**
     * Returns true when, on API 23 or later, fine location is not granted, or when a Bluetooth
     * adapter exists but is off. A device with no adapter and location granted returns false and
     * so is reported as Accepted.
     */
    private boolean isSetupRequired() {
        // API level 23?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return true;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null && !btAdapter.isEnabled())
            return true;
        return false;
    }

    private void showPermissionExplanation() {
        showMessageDialog(getApplicationContext().getResources().getText(R.string.permission_explanation).toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The explanation always leads into the Bluetooth check, which then chains to the
                // location request.
                ensureBluetoothEnabled();
            }
        });
    }

    /**
     * Three outcomes: no adapter ends as BleNotSupported, a disabled adapter opens the system
     * enable prompt whose answer comes to onActivityResult, and an enabled adapter moves straight
     * to the location request.
     */
    private boolean ensureBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) { // device does not support bluetooth
            finishWithStatus(LocalizerEnums.PermissionState.BleNotSupported);
            return false;
        }
        else
            if (!adapter.isEnabled()) {
                Intent enableBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBleIntent, enableBluetoothRequestCode);
            }
            else
                requestLocationPermission(); // bluetooth is already enabled, request location permission
        return adapter.isEnabled();
    }

    /**
     * Below API 23 location is granted at install time, so those devices go straight to Accepted,
     * as do devices that already hold the permission.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String [] { Manifest.permission.ACCESS_FINE_LOCATION }, permissionRequestCode);
            else
                finishWithStatus(LocalizerEnums.PermissionState.Accepted);
        else
            finishWithStatus(LocalizerEnums.PermissionState.Accepted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored; declining the Bluetooth prompt ends the
        // flow as BlePermisionRejected.
        if (requestCode == enableBluetoothRequestCode)
            if (resultCode == RESULT_OK)
                requestLocationPermission();
            else
                finishWithStatus(LocalizerEnums.PermissionState.BlePermisionRejected);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("onRequestPermissionsResult");
        switch (requestCode) {
            case permissionRequestCode: {
                try {
                    // An empty grantResults array, which happens when the permission request is
                    // interrupted, counts as LocationPermissionRejected.
                    finishWithStatus((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? LocalizerEnums.PermissionState.Accepted : LocalizerEnums.PermissionState.LocationPermissionRejected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private MaterialDialog calibrationDialog;
    private SensorManager sensorManager;
    private Handler handler;

    private float totalRotation;
    /**
     * Starts at 0, so the first reading's change equals its full magnitude; a phone at rest reads
     * about 9.8, which passes the threshold and counts as a sample.
     */
    private float lastMagnitude;
    private boolean listeningSensors = false;
    private int sampleCount = 0;
    /**
     * 30000 ms is 30 seconds before the timeout flag is raised.
     */
    private long calibrationTimeoutMs = 30000;
    private boolean calibrationTimedOut = false;
    private boolean calibrationNeeded = false;

    /**
     * Resets the counters so a rerun starts clean, registers the accelerometer, shows the dialog
     * and schedules the timeout. The timeout only sets a flag; calibration actually stops on the
     * next sensor event that sees it.
     */
    private void startSensorListening() {
        handler = new Handler();

        totalRotation = 0;
        sampleCount = 0;
        calibrationTimedOut = false;
        calibrationNeeded = false;

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        showCalibrationDialog();
        listeningSensors = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calibrationTimedOut = true;
            }
        }, calibrationTimeoutMs);
    }

    private void showCalibrationDialog() {
        // Prevents stacking a second dialog if one is already on screen.
        if (calibrationDialog != null && calibrationDialog.isShowing()) return;

        calibrationDialog = new MaterialDialog.Builder(this)
                .title(R.string.calibrate_compass_title)
                .customView(R.layout.compass_calibration, true)
                .show();

        // Cancelling stops calibration without the vibration, because calibrationNeeded is cleared
        // first.
        calibrationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                calibrationNeeded = false;
                stopCalibration();
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive before the dialog exists are ignored.
        if (calibrationDialog == null)
            return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies the values, since the framework may reuse the event's array for later events.
            float [] values = event.values.clone();

            float x = values[0];
            float y = values[1];
            float z = values[2];

            float previousMagnitude = lastMagnitude;
            // The length of the acceleration vector, so the check works whatever the phone's
            // orientation.
            lastMagnitude = (float) Math.sqrt(x * x + y * y + z * z);

            float change = Math.abs(lastMagnitude - previousMagnitude);
            // The timeout is checked before the threshold, so once it has fired the next event
            // stops calibration whatever its value.
            if (calibrationTimedOut) {
                stopCalibration();
                calibrationTimedOut = false;
            }
            else if (change > 4) {
                totalRotation += change; sampleCount += 1;
                if (sampleCount > 40) {
                    calibrationNeeded = true;
                    stopCalibration();
                }
            }
        }
    }

    private void dismissCalibrationDialog() {
        if (calibrationDialog != null)
            calibrationDialog.dismiss();
    }

    /**
     * Guarded by the bound flag so the several cleanup paths can all call it without unbinding
     * twice; any exception from unbinding is printed and swallowed.
     */
    private void unbindLocalizerService() {
        try {
            if (bound) {
                getApplicationContext().unbindService(serviceConnection);
                bound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for 500 ms only when the sample limit was reached, tells a connected localizer
     * false, stops sensor updates once, unbinds and closes the task.
     */
    private void stopCalibration() {
        dismissCalibrationDialog();
        if (calibrationNeeded) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }
        if (localizer != null)
            localizer.onCalibrationNeeded(false);
        // listeningSensors keeps this and onDestroy from both unregistering the same listener.
        if (sensorManager != null && listeningSensors) {
            sensorManager.unregisterListener(this);
            listeningSensors = false;
        }
        unbindLocalizerService();
        finishAndRemove();
    }

    private void finishAndRemove() {
        // Removes the whole task as well as this activity, so the helper screen does not stay in
        // the recent apps list.
        finishAndRemoveTask();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup for the case where the activity is destroyed without passing through
        // stopCalibration or finishWithStatus.
        if (sensorManager != null && listeningSensors) {
            sensorManager.unregisterListener(this);
            listeningSensors = false;
        }
        unbindLocalizerService();
        super.onDestroy();
    }
}
