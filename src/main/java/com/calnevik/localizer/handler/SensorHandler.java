/*
 * Computes compass heading from the accelerometer and, when enabled, the magnetometer and
 * gyroscope, and passes smoothed values to a Listener. start launches a SensorThread whose Looper
 * receives the sensor callbacks, so onSensorChanged runs on that thread; stop unregisters the
 * listener and quits that Looper. Accelerometer and magnetometer readings combine into a rotation
 * matrix whose azimuth is smoothed and sent to onHeading. Gyroscope rates are integrated into a
 * separate accumulated matrix whose azimuth goes to onSmoothedHeading. Each output is throttled to
 * at most one call per delay interval, and errors go to onSensorError instead of being thrown.
 */
package com.calnevik.localizer.handler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;
import com.calnevik.localizer.math.SinCosPair;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Handles accelerometer and magnetometer sensors subscription.
 *
 */
public class SensorHandler implements SensorEventListener {

    /**
     * Sensor receiver listener.
     */
    public interface Listener {

        /**
         * Triggered when new heading value is obtained.
         *
         * @param heading the heading
         */
        void onHeading(float heading);

        /**
         * On smoothed heading.
         *
         * @param heading the heading
         */
        void onSmoothedHeading(float heading);

        /**
         * Triggered when an error occurs.
         *
         * @param ex the ex
         */
        void onSensorError(LocalizerException ex);

        /**
         * On accuracy dropped.
         */
        void onAccuracyDropped();
    }

    /** The context. */
    private Context context;

    /** The listener. */
    private Listener listener;

    /** The sensor manager. */
    private SensorManager sensorManager;

    /** The magnetic enabled. */
    private boolean magneticEnabled = false;

    /** The gyro enabled. */
    private boolean gyroEnabled = false;

    /** The sensor thread. */
    private SensorThread sensorThread;

    /** The running. */
    private boolean running = false;

    /** The active. */
    private volatile boolean active = false;

    /**
     * Instantiates a new sensor handler.
     *
     * @param ctx the ctx
     * @param listener the listener
     */
    public SensorHandler(Context ctx, Listener listener) {

        // Failures here go to the listener instead of being thrown, so the object can exist
        // without a working sensor manager.
        try {
            this.context = ctx;
            this.listener = listener;
            this.sensorManager = (SensorManager) ctx
                    .getSystemService(Context.SENSOR_SERVICE);

            // Starts the gyro-integrated rotation matrix as the 4x4 identity; in a 16-element
            // array the diagonal sits at indices 0, 5, 10 and 15.
            rotationMatrix[0] = 1.0f;
            rotationMatrix[5] = 1.0f;
            rotationMatrix[10] = 1.0f;
            rotationMatrix[15] = 1.0f;

            Sensor rotVector = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // Without an accelerometer no heading can be computed. The error is reported and
            // construction ends normally.
            if (rotVector == null) {
                this.listener.onSensorError(new LocalizerException(LocalizerErrorCode.ACCELEROMETER_MISSING));
                return;
            }
        } catch (Exception ex) {
            this.listener.onSensorError(new LocalizerException(ex));
        }
    }

    /** The accuracy. */
    private int accuracy;

    /** The gravity. */
    private float[] gravity;

    /** The last gyro time. */
    private long lastGyroTime;

    /** The magnetic. */
    private float[] magnetic;

    /** The accel samples. */
    private Queue<SinCosPair> accelSamples = new LinkedList<SinCosPair>();

    /** The gyro samples. */
    private Queue<SinCosPair> gyroSamples = new LinkedList<SinCosPair>();

    /** The accel window. */
    private int accelWindow = 1000;

    /** The gyro window. */
    private int gyroWindow = 1000;

    /** The accel delay. */
    private int accelDelay = 100;

    /** The gyro delay. */
    private int gyroDelay = 100;

    /** The last accel emit. */
    private long lastAccelEmit = 0;

    /** The last gyro emit. */
    private long lastGyroEmit = 0;

    /** The quaternion. */
    private final float[] quaternion = new float[4];

    /** The rotation matrix. */
    private float[] rotationMatrix = new float[16];

    /**
     * Smooths the given value.
     *
     * @param val the val
     * @param samples the samples
     * @param smoothVal the smooth val
     * @return the float
     */
    private float smoothHeading(float val, Queue<SinCosPair> samples,
            int smoothVal) {
        // Ages out samples by timestamp: with a 1000 ms window, any sample stored more than 1000
        // ms before now is dropped from the head.
        long now = System.currentTimeMillis();
        boolean continueScanning = false;

        // Samples are appended in time order, so trimming stops at the first one still inside the
        // window.
        while (!continueScanning && samples.size() > 0) {
            if (samples.peek().getIndex() < now - smoothVal) {
                samples.poll();
            } else {
                continueScanning = true;
            }
        }

        // The new value is added after trimming, so the queue is never empty when the average
        // below divides by its size.
        samples.add(new SinCosPair(now, val));

        double sinSum = 0;
        double cosSum = 0;
        for (SinCosPair i : samples) {
            sinSum += i.getSin();
            cosSum += i.getCos();
        }

        // Averaging sine and cosine separately and taking atan2 gives a circular mean that handles
        // wrap-around. If the pairs hold the sine and cosine of each heading, readings of 3.1 and
        // -3.1 rad have sines that cancel and cosines near -1. The result is about pi, where a
        // plain average would give 0.
        float smoothedVal = (float) Math.atan2(sinSum / samples.size(), cosSum
                / samples.size());

        return smoothedVal;
    }

    /**
     * Start.
     *
     * @throws LocalizerException the localizer exception
     */
    public synchronized void start() throws LocalizerException {
        try {
            // Calling start again while running does nothing.
            if (this.running)
                return;

            // Registration happens on the new thread; running is set here so that a second
            // start() or a stop() sees it at once.
            this.running = true;
            // A new thread is made on each start, because a Thread can run only once and the
            // previous one ended when its Looper quit.
            this.sensorThread = new SensorThread();
            this.sensorThread.start();
        } catch (Exception ex) {
            // Clearing running lets a later start try again.
            this.running = false;
            this.listener.onSensorError(new LocalizerException(ex));
            return;
        }
    }

    /**
     * On accuracy changed.
     *
     * @param sensor the sensor
     * @param accuracy the accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // if accuracy decreases
            if (accuracy < this.accuracy) {
                listener.onAccuracyDropped();
            }

            this.accuracy = accuracy;
        }

    }

    /**
     * Enables/disables magnetometer.
     *
     * @param enabled the new magnetic enabled
     */
    public void setMagneticEnabled(boolean enabled) {
        // Read only when sensors are registered in the sensor thread, so a change applies from the
        // next start.
        this.magneticEnabled = enabled;
    }

    /**
     * Stop.
     *
     * @throws LocalizerException the localizer exception
     */
    public synchronized void stop() throws LocalizerException {
        try {
            // Stopping when not running is a no-op.
            if (!this.running)
                return;

            // Unregisters on the caller's thread and quits the sensor Looper, which ends the
            // sensor thread; running and active are cleared there.
            this.sensorThread.unregisterSensors();
        } catch (Exception ex) {
            this.listener.onSensorError(new LocalizerException(ex));
        }

    }

    /**
     * Sets the gyro enabled.
     *
     * @param enabled the new gyro enabled
     */
    public void setGyroEnabled(boolean enabled) {
        this.gyroEnabled = enabled;
    }

    /**
     * On sensor changed.
     *
     * @param event the event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                // Values are cloned because the framework may reuse an event's array for later
                // events.
                this.gravity = event.values.clone();

            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                this.magnetic = event.values.clone();

            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

                final double epsilon = 1.0e-8;

                // The first gyro event after registration only records its timestamp, since a time
                // step needs two events.
                if (lastGyroTime != 0) {
                    // Timestamps are in nanoseconds: 20,000,000 ns between events gives dT = 0.02
                    // s.
                    final float dT = (event.timestamp - lastGyroTime) * 1.0e-9f;

                    float axisX = event.values[0];
                    float axisY = event.values[1];
                    float axisZ = event.values[2];

                    float omegaMagnitude = (float) Math.sqrt(axisX * axisX + axisY * axisY + axisZ
                            * axisZ);

                    // Normalizes the rate vector to a unit rotation axis. At or below epsilon the
                    // axis is left as is, to avoid dividing by almost zero.
                    if (omegaMagnitude > epsilon) {
                        axisX /= omegaMagnitude;
                        axisY /= omegaMagnitude;
                        axisZ /= omegaMagnitude;
                    }

                    // The rotation angle is rate times time: at 0.5 rad/s over 0.02 s, theta is
                    // 0.01 rad. The quaternion then holds sin(0.005) times the axis, and
                    // cos(0.005) as its last element.
                    double thetaOverTwo = omegaMagnitude * dT / 2.0f;
                    float sinThetaOverTwo = (float) Math.sin(thetaOverTwo);
                    float cosThetaOverTwo = (float) Math.cos(thetaOverTwo);

                    this.quaternion[0] = sinThetaOverTwo * axisX;
                    this.quaternion[1] = sinThetaOverTwo * axisY;
                    this.quaternion[2] = sinThetaOverTwo * axisZ;
                    this.quaternion[3] = cosThetaOverTwo;
                }

                this.lastGyroTime = event.timestamp;

                // Converts the quaternion, last element as w, into a 4x4 delta rotation. On the
                // very first gyro event the quaternion is still all zero, which converts to the
                // identity and leaves the matrix unchanged.
                float[] deltaRotationMatrix = new float[16];
                SensorManager.getRotationMatrixFromVector(deltaRotationMatrix, this.quaternion);

                float[] product = new float[16];
                // The delta is multiplied on the left of the accumulated matrix and the product
                // copied back, so each step builds on all earlier ones.
                android.opengl.Matrix.multiplyMM(
                        product, 0,
                        deltaRotationMatrix, 0,
                        rotationMatrix, 0);
                System.arraycopy(product, 0, rotationMatrix, 0, 16);

                float[] rotation = new float[3];
                // Element 0 of getOrientation's output is the azimuth in radians, the only value
                // used.
                SensorManager.getOrientation(rotationMatrix, rotation);

                float heading = smoothHeading(rotation[0], this.gyroSamples,
                        this.gyroWindow);

                // Emits at most once per gyroDelay, 100 ms by default; events in between still
                // update the matrix and the sample queue.
                if (lastGyroEmit == 0
                        || System.currentTimeMillis() - lastGyroEmit > this.gyroDelay) {

                    this.listener
                            .onSmoothedHeading(heading);

                    lastGyroEmit = System.currentTimeMillis();
                }
            }

            // Runs only for accelerometer and magnetometer events, and only once both have a
            // reading. Registration resets magnetic to null, so with the magnetometer disabled no
            // magnetic reading arrives and onHeading is never called.
            if ((event.sensor.getType() == Sensor.TYPE_ACCELEROMETER || event.sensor.getType() ==
                    Sensor.TYPE_MAGNETIC_FIELD)
                    && this.gravity != null
                    && this.magnetic != null) {

                float[] R = new float[9];
                float[] I = new float[9];

                // getRotationMatrix returns false when it cannot build a matrix, for example in
                // free fall, and that reading is skipped.
                if (SensorManager.getRotationMatrix(R, I, this.gravity,
                        this.magnetic)) {

                    float[] values = new float[3];

                    SensorManager.getOrientation(R, values);

                    float heading = smoothHeading(values[0], this.accelSamples,
                            this.accelWindow);

                    // Same throttle as the gyro path, using accelDelay instead.
                    if (lastAccelEmit == 0
                            || System.currentTimeMillis() - lastAccelEmit > this.accelDelay) {
                        this.listener.onHeading(heading);

                        lastAccelEmit = System.currentTimeMillis();
                    }

                }
            }

        } catch (Exception ex) {
            // A failure in this callback is reported and that event is dropped; later events are
            // still processed.
            this.listener.onSensorError(new LocalizerException(ex));
            return;
        }
    }

    /**
     * The Class SensorThread.
     */
    public class SensorThread extends Thread {

        /** The registered. */
        private volatile boolean registered = false;

        /** The handler. */
        public Handler handler;

        /**
         * Register sensors.
         */
        private void registerSensors() {

            try {
                // If stop ran before this thread got here, running is already false, nothing is
                // registered and the thread ends without looping.
                if (!SensorHandler.this.running)
                    return;

                // Clears the previous magnetometer reading so headings use only values from this
                // session.
                SensorHandler.this.magnetic = null;

                Sensor oSensor = SensorHandler.this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

                // Passing this thread's handler delivers callbacks on its Looper, which makes
                // onSensorChanged run on this thread.
                SensorHandler.this.sensorManager
                        .registerListener(
                                SensorHandler.this,
                                oSensor,
                                SensorManager.SENSOR_DELAY_UI, this.handler);

                if (SensorHandler.this.magneticEnabled) {
                    // Heading samples from an earlier session are discarded; the
                    // accelerometer-path queue is cleared only when the magnetometer is enabled.
                    SensorHandler.this.accelSamples.clear();

                    Sensor mSensor =
                            SensorHandler.this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    SensorHandler.this.sensorManager
                            .registerListener(
                                    SensorHandler.this,
                                    mSensor,
                                    SensorManager.SENSOR_DELAY_UI, this.handler);
                }

                if (SensorHandler.this.gyroEnabled) {
                    SensorHandler.this.gyroSamples.clear();
                    // Zeroing lastGyroTime turns the first gyro event into a timestamp-only step,
                    // so the gap since the last session is not integrated. The accumulated
                    // rotation matrix is kept.
                    SensorHandler.this.lastGyroTime = 0;
                    Sensor gyro =
                            SensorHandler.this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                    SensorHandler.this.sensorManager
                            .registerListener(
                                    SensorHandler.this,
                                    gyro,
                                    SensorManager.SENSOR_DELAY_UI, this.handler);
                }

                // The flags are set only after every registration succeeds. If one throws, running
                // is reset to false and start() can try again.
                SensorHandler.this.running = true;
                SensorHandler.this.active = true;
                this.registered = true;
            } catch (Exception ex) {
                // Unregistering this listener from every sensor undoes any registrations that
                // succeeded before the failure.
                SensorHandler.this.sensorManager.unregisterListener(SensorHandler.this);
                SensorHandler.this.running = false;
                SensorHandler.this.listener.onSensorError(new LocalizerException(ex));
                return;
            }

        }

        /**
         * Unregister sensors.
         */
        private void unregisterSensors() {

            // Called from stop, on the caller's thread, while it holds the SensorHandler lock.
            SensorHandler.this.sensorManager
                    .unregisterListener(SensorHandler.this);
            this.registered = false;
            // handler is null until run has created it. Quitting the Looper makes Looper.loop
            // return, which ends the thread.
            if (this.handler != null)
                this.handler.getLooper().quit();

            SensorHandler.this.running = false;
            SensorHandler.this.active = false;

        }

        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            try {
                // Looper.prepare must come first, because the Handler binds to this thread's
                // Looper when created.
                Looper.prepare();
                this.handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                    }

                };
                // Registration holds the SensorHandler lock so it cannot interleave with start or
                // stop.
                synchronized (SensorHandler.this) {
                    this.registerSensors();
                }
                // The thread loops only after a successful registration; otherwise it ends at
                // once.
                if (this.registered)
                    Looper.loop();
            } catch (Exception ex) {
                SensorHandler.this.listener.onSensorError(new LocalizerException(ex));
            }

        }

    }

}
