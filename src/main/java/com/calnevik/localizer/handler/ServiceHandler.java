package com.calnevik.localizer.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.calnevik.endpoint.indooraendpoint.model.MeasurementStatistics;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;
import com.calnevik.localizer.sensor.Fix;
import com.calnevik.localizer.sensor.SD;
import com.calnevik.localizer.sensor.SensorCallback;

/**
 * <p>Works as a tunnel between core localizer and the sensor subsystem.
 *
 */
public class ServiceHandler implements SensorHandler.Listener, SensorCallback {


    /** The main handler. */
    Handler mainHandler;

    /** The bound. */
    private boolean bound = false;

    /** The started. */
    private boolean started = false;

    /** The sensor handler. */
    private SensorHandler sensorHandler;

    /** The localizer. */
    private Localizer localizer;

    /** The sensor service. */
    private SD sensorService;

    /** The context. */
    private Context context;

    /** The last event time. */
    private long lastEventTime = 0;

    /** The config. */
    private MeasurementStatistics config;

    /**
     * Instantiates a new service handler.
     *
     * @param ctx the ctx
     * @param cfg the cfg
     * @throws LocalizerException the localizer exception
     */
    public ServiceHandler(Context ctx, MeasurementStatistics cfg) throws LocalizerException {
        // Failures are posted to the localizer on the main thread, not thrown to the caller.
        try {
            this.context = ctx;
            // The context must also be a Localizer, or this cast throws ClassCastException.
            this.localizer = (Localizer) ctx;
            this.config = cfg;
            this.mainHandler = new Handler(ctx.getMainLooper());
            this.sensorHandler = new SensorHandler(ctx, this);
        } catch (Exception ex) {
            reportException(ex);
        }

    }

    /**
     * Report exception.
     *
     * @param ex the ex
     */
    private void reportException(Exception ex) {
        // A null exception is reported with the message "NULL".
        String excMsg = ex != null ? ex.getMessage() : "NULL";

        final LocalizerException lex = new LocalizerException(
                LocalizerErrorCode.SENSOR_SERVICE_ERROR, excMsg);

        this.postError(lex);

    }

    /**
     * Post error.
     *
     * @param ex the ex
     */
    private void postError(final LocalizerException ex) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                localizer.handleException(ex);
            }
        };

        // Posting runs handleException on the main looper, whichever thread the failure came from.
        this.mainHandler.post(r);
    }

    /**
     * Inits the sensors.
     */
    private void initSensors() {
        // Runs only after binding has supplied the service. The service then calls onInit, which
        // starts it.
        if (this.sensorService != null)
            this.sensorService.initialize(this.context, this, this.config);
    }

    /** Starts motion sensor acquisition. */
    public void start() {
        try {
            // started guards the sensor handler. bound becomes true only in onServiceConnected.
            if (!this.started) {
                this.sensorHandler.start();
                this.started = true;
            }
            if (!this.bound)
                this.context.bindService(new Intent(this.context,
                        SD.class), this.serviceConnection,
                        Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            reportException(ex);
        }
    }

    /** Stops motion sensor acquisition. */
    public void stop() {
        try {
            // This stops the service but does not unbind. Unbinding happens in onStop, when the
            // service reports it has stopped.
            if (this.sensorService != null)
                this.sensorService.stop();
            if (this.started) {
                this.sensorHandler.stop();
                this.started = false;
            }
        } catch (Exception ex) {
            reportException(ex);
        }
    }

    /**
     * The service connection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            ServiceHandler.this.bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The binder is taken to be SD.LocalBinder. Any other binder throws
                // ClassCastException, which is reported.
                ServiceHandler.this.sensorService = ((SD.LocalBinder) service)
                        .getService();
                // Sensors are initialized before bound is set.
                ServiceHandler.this.initSensors();
                ServiceHandler.this.bound = true;
            } catch (Exception ex) {
                reportException(ex);
            }
        }
    };

    /* (non-Javadoc)
     * @see com.calnevik.localizer.sensor.SensorCallback#onInit()
     */
    @Override
    public void onInit() {

        // This completes the chain: bind, initialize, onInit, then start.
        if (this.sensorService != null) {
            this.sensorService.start();
        }

    }

    /* (non-Javadoc)
     * @see com.calnevik.localizer.sensor.SensorCallback#onStart()
     */
    @Override
    public void onStart() {
    }

    /* (non-Javadoc)
     * @see com.calnevik.localizer.sensor.SensorCallback#onStop()
     */
    @Override
    public void onStop() {
        try {

            // Unbinding only when bound avoids unbinding twice.
            if (this.bound) {
                this.context.unbindService(this.serviceConnection);
                this.bound = false;
            }
        } catch (Exception ex) {
            reportException(ex);
        }

    }

    /**
     * On heading.
     *
     * @param angle the angle
     */
    @Override
    public void onHeading(final float angle) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The accelerometer/magnetometer heading goes to localizer.onAngle. The gyroscope
                // heading (onSmoothedHeading) goes to localizer.onHeading.
                localizer.onAngle(angle);
            }
        };
        this.mainHandler.post(r);
    }

    /**
     * On smoothed heading.
     *
     * @param angle the angle
     */
    @Override
    public void onSmoothedHeading(final float angle) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                localizer.onHeading(angle);
            }
        };
        this.mainHandler.post(r);

    }

    /**
     * On error.
     *
     * @param ex the ex
     */
    @Override
    public void onError(LocalizerException ex) {
        this.postError(ex);
    }

    /**
     * On accuracy dropped.
     */
    @Override
    public void onAccuracyDropped() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A drop in magnetometer accuracy is passed on as onLocationState(true).
                localizer.onCalibrationNeeded(true);
            }
        };

        this.mainHandler.post(r);
    }

    /**
     * On sensor error.
     *
     * @param exception the exception
     */
    @Override
    public void onSensorError(LocalizerException exception) {
        this.postError(exception);
    }

    /**
     * On result.
     *
     * @param result the result
     */
    @Override
    public void onResult(final Fix result) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The fix is passed on through the main looper, like every other callback here.
                localizer.onMotionSample(result);
            }
        };
        this.mainHandler.post(r);


    }

    /**
     * Sets the sensors enabled.
     *
     * @param magnetic the magnetic
     * @param gyro the gyro
     */
    public void setSensorsEnabled(boolean magnetic, boolean gyro) {
        this.sensorHandler.setMagneticEnabled(magnetic);
        this.sensorHandler.setGyroEnabled(gyro);
    }
}
