/*
 * Runs step detection as an Android bound service. initialize stores the context, callback and
 * parameters; start then launches a SensorThread that prepares its own Looper and receives
 * linear-acceleration and game-rotation-vector events on it. Each rotation event refreshes
 * rotationMatrix. Each acceleration event is rotated into world axes and appended to a
 * StepDetector, and any step found is wrapped in a Fix and posted to the main looper for the
 * callback, as errors are too. stop unregisters the listener and quits that looper, and onDestroy
 * calls stop.
 */
package com.calnevik.localizer.sensor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.calnevik.endpoint.indooraendpoint.model.MeasurementStatistics;
import com.calnevik.localizer.errors.LocalizerException;

public class SD extends Service {

    private final IBinder binder = new LocalBinder();
    private Context context;
    private boolean running = false;
    private SensorCallback callback;

    private MeasurementStatistics params = new MeasurementStatistics();
    public SensorThread sensorThread;

    private SensorManager sensorManager;
    private StepDetector stepDetector;
    /**
     * A 4x4 rotation matrix, set to identity by initMatrix, overwritten by each rotation event and
     * read by updatePosition, all on the sensor thread.
     */
    private float[] rotationMatrix;
    private SampleBuffer samples = new SampleBuffer();
    private RotationBuffer rotationBuffer = new RotationBuffer();
    /**
     * Shared output of every rotation in updatePosition, reused for each acceleration sample.
     */
    private float[] transformedVector = new float[4];


    private void startSensorThread() {
        sensorThread = new SensorThread(context);
        sensorThread.start();
    }

    private void stopSensorThread() {
        sensorThread.unregisterSensors();
        sensorThread.stopRunning();
    }


    /**
     * A second call while running does nothing. The callback stored by initialize is used here,
     * and any failure is passed to onError rather than thrown.
     */
    public void start() {
        try {
            if (running) { return; }
            startSensorThread();
            running = true;
            callback.onStart();
        }
        catch (Exception e) {
            e.printStackTrace();
            callback.onError(new LocalizerException(e));
        }
    }

    /**
     * Does nothing unless running. It unregisters the listener and quits the sensor thread's
     * looper before notifying onStop.
     */
    public void stop() {
        try {
            if (!running) { return; }
            stopSensorThread();
            running = false;
            callback.onStop();
        }
        catch (Exception e) {
            e.printStackTrace();
            callback.onError(new LocalizerException(e));
        }
    }

    public void initialize(Context context, SensorCallback callback, MeasurementStatistics params) {
        try {
            this.context = context;
            this.callback = callback;
            this.params = params;
            callback.onInit();
        }
        catch (Exception e) {
            callback.onError(new LocalizerException(e));
        }
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends sensing when the service is destroyed; if it was never started, this does nothing.
        stop();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public class LocalBinder extends Binder {
        public SD getService() {
            return SD.this;
        }
    }

    /**
     * Owns the listener and its own Looper; sensor callbacks run on this thread because the
     * handler passed to registerListener is bound to that looper.
     */
    class SensorThread extends Thread {
        public Handler handler;
        private SensorListener listener = new SensorListener();
        /**
         * Read by the listener on every event; volatile so that a write from the thread calling
         * stop is seen here.
         */
        private volatile boolean running = true;
        private Context context;

        public SensorThread(Context context) {
            this.context = context;
        }


        private void pushRotation(float x, float y, float z, float w, long time) throws LocalizerException {
            RotationSample sample = new RotationSample(x, y, z, w, time);
            rotationBuffer.add(sample);
        }

        private void pushSample (float x, float y, float z, long time) {
            Sample sample = new Sample(x, y, z, time);
            samples.add(sample);
        }


        /**
         * Posts to the main looper, so onError runs on the main thread and not on the sensor
         * thread.
         */
        private void reportError(final LocalizerException error) {
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            };
            mainHandler.post(myRunnable);
        }

        /**
         * Like reportError, this delivers onResult on the main thread.
         */
        private void reportResult(final Fix fix) {
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onResult(fix);
                }
            };
            mainHandler.post(myRunnable);
        }

        /**
         * Until the first rotation event arrives, the identity matrix passes acceleration through
         * unrotated. Failures go to reportError instead of propagating, so run still reaches
         * Looper.loop.
         */
        private void initMatrix() throws LocalizerException {
            try {
                rotationMatrix = new float[16];
                rotationMatrix[0] = 1;
                rotationMatrix[5] = 1;
                rotationMatrix[10] = 1;
                rotationMatrix[15] = 1;
                stepDetector = new StepDetector(params);
            }
            catch (Exception e) {
                reportError(new LocalizerException(e));
            }
        }

        /**
         * Quitting the looper makes Looper.loop in run return, which ends the thread; handler is
         * null only if run has not yet created it.
         */
        private void stopRunning() {
            running = false;
            if (handler != null) { handler.getLooper().quit(); }
        }
        private void unregisterSensors() {
            sensorManager.unregisterListener(listener);
        }
        /**
         * Reads the newest sample, so it must follow pushSample. The fourth input component stays
         * 0, so only the rotation part of the matrix applies.
         */
        private String updatePosition() throws LocalizerException {
            float initVector[] = new float[4];
            Sample sample = samples.latest();
            String result;
            initVector[0] = sample.x;
            initVector[1] = sample.y;
            initVector[2] = sample.z;
            float worldMatrix[] = new float[16];
            // The sensor matrix is row-major while Matrix.multiplyMV expects column-major, so the
            // transpose makes the product give the acceleration in world axes.
            Matrix.transposeM(worldMatrix, 0, rotationMatrix, 0);
            Matrix.multiplyMV(transformedVector, 0, worldMatrix, 0, initVector, 0);

            result = String.valueOf(transformedVector[0]) + " " + String.valueOf(transformedVector[1]) + " " + String.valueOf(transformedVector[2]) + "\n";
            // The third world component becomes the value used by every peak, valley and
            // zero-crossing test; x and y later give the step direction.
            StepEvent event = new StepEvent(transformedVector[0], transformedVector[1], transformedVector[2], sample.timestamp);
            stepDetector.addEvent(event);
            return result;
        }

        /**
         * The order matters. The event is appended first, then zero crossings are flagged on it
         * and valley and peak flags on the one before it, so the backward scan in
         * StepDetector.detectStep finds marks on every event up to the peak just found. That scan
         * runs only when the previous event is a peak.
         */
        public Step detectStep() throws LocalizerException {
            updatePosition();
            stepDetector.checkZeroDown();
            stepDetector.checkZeroUp();
            stepDetector.isValleyPeak();
            if (stepDetector.isRisingPeak()) {
                Step step = stepDetector.detectStep();
                if (step != null) { return step; }
            }

            return null;
        }

        private class SensorListener implements SensorEventListener {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    // Drops events that are still delivered after stopRunning.
                    if (!running) { return; }

                    int sensorType = event.sensor.getType();

                    float x, y, z, w;
                    long time;

                    switch (sensorType) {
                        case Sensor.TYPE_LINEAR_ACCELERATION:
                            x = event.values[0];
                            y = event.values[1];
                            z = event.values[2];
                            time = System.nanoTime();
                            pushSample(x, y, z, time);

                            synchronized (this) {
                                Step result = detectStep();
                                if (result != null) { Fix fix = new Fix(result); reportResult(fix); }
                            }
                            break;
                        case Sensor.TYPE_GAME_ROTATION_VECTOR:

                            // Writes into the existing 16-element rotationMatrix, which
                            // updatePosition uses for the acceleration events that follow.
                            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                            x = event.values[0];
                            y = event.values[1];
                            z = event.values[2];
                            w = event.values[3];
                            time = System.nanoTime();
                            pushRotation(x, y, z, w, time);

                            break;
                    }
                }
                catch (LocalizerException exception) {
                    // No exception leaves onSensorChanged; each goes to the callback on the main
                    // thread, and the next event is processed as usual.
                    reportError(exception);
                }
                catch (Exception e)   {
                    reportError(new LocalizerException(e));
                }

            }
        }

        @Override
        public void run() {
            try {
                // The thread needs its own Looper so the Handler below can be bound to it and
                // sensor events can be delivered here.
                Looper.prepare();
                // This handler handles no messages; it only routes sensor callbacks to this looper
                // and gives stopRunning a way to reach it.
                handler = new Handler() {
                    public void handleMessage(Message msg) {

                    }
                };
                sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
                int delay = 20000; // us (50 Hz)
                sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), delay, handler);
                sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), delay, handler);
                initMatrix();
                // Blocks here, dispatching sensor events, until stopRunning quits the looper.
                Looper.loop();
            }
            catch (LocalizerException exception) { this.reportError(exception); }
            catch (Exception exception) { this.reportError(new LocalizerException(exception)); }
        }

    }

}
