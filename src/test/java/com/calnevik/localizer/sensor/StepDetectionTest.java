package com.calnevik.localizer.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.calnevik.endpoint.indooraendpoint.model.MeasurementStatistics;
import com.calnevik.localizer.errors.LocalizerException;
import com.google.api.client.json.jackson2.JacksonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The step service SD on a stream of 50 Hz sensor samples. */
@RunWith(RobolectricTestRunner.class)
public class StepDetectionTest {

    /**
     * Window 100 samples; peaks above 1, valleys below 0.5 × 2; crossings 0.1 s apart; a stride runs from a peak
     * up to 3 s back to an up-crossing over 0.1 s back (SD stamps samples with the real clock, so the windows
     * leave room for a slow machine).
     */
    private static final String PARAMS = "{\"was\":100,\"ami10\":2,\"amimi\":0.5,\"ama10\":1,\"amami\":1,\"mitp\":0.5,"
            + "\"matp\":1,\"skt\":\"0\",\"st\":\"1000000000\",\"mist\":\"100000000\",\"lbc\":3,\"lbic\":0.1}";

    private final List<Fix> steps = new ArrayList<>();
    private final List<LocalizerException> errors = new ArrayList<>();

    @Test
    public void countsOneStepPerStrideAndNoneWhenStill() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor acceleration = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        sensors.addSensor(acceleration);
        sensors.addSensor(rotation);

        SD sd = Robolectric.setupService(SD.class);
        sd.initialize(context, new SensorCallback() {
            public void onInit() { }
            public void onResult(Fix fix) { steps.add(fix); }
            public void onError(LocalizerException error) { errors.add(error); }
            public void onStart() { }
            public void onStop() { }
        }, new JacksonFactory().fromString(PARAMS, MeasurementStatistics.class));
        sd.start();
        // The sensor thread registers its listeners, then makes its detector.
        long waited = System.currentTimeMillis();
        while (sensors.getListeners().isEmpty() && System.currentTimeMillis() - waited < 5000) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // The phone lies flat: device axes are world axes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {0, 0, 0, 1}).build(), rotation);

        // A second still, then four strides of a second each (3 m/s² up and down), at 50 Hz.
        for (int i = 0; i < 250; i++) {
            float vertical = i < 50 ? 0.05f * (float) Math.sin(i) : 3f * (float) Math.sin(2 * Math.PI * (i - 50) / 50.0 + 0.1);
            Thread.sleep(20);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acceleration)
                    .setValues(new float[] {0, 0, vertical}).build(), acceleration);
            if (i == 49) {
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("no step while still", 0, steps.size());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        sd.stop();

        assertTrue(errors.toString(), errors.isEmpty());
        // Four peaks; the first only opens the first stride.
        assertEquals(3, steps.size());
    }
}
