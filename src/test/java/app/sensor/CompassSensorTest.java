/*
 * Adds a shadow accelerometer before building CompassSensor and pushes events to the registered
 * listeners through ShadowSensorManager. It then checks the smoothed values, which behave as a
 * per-axis average over the last 20 readings that divides by 20 from the very first reading.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassSensorTest {

    @Test
    public void twentySampleMovingAverage() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        CompassSensor sensor = new CompassSensor(context);

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {10, -2, 15}).build());
        // 10 / 20 = 0.5 and -2 / 20 = -0.1. For z, 15 is clamped to 10 to give 0.5, while rawZ
        // keeps 15.
        assertEquals(0.5f, sensor.smoothedX, 1e-5f);   // divided by 20 from the first reading
        assertEquals(-0.1f, sensor.smoothedY, 1e-5f);
        assertEquals(0.5f, sensor.smoothedZ, 1e-5f);   // clamped to 10
        assertEquals(15f, sensor.rawZ, 0f);

        for (int n = 0; n < 19; n++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {4, 4, 4}).build());
        }
        // After 20 readings: (10 + 19 × 4) / 20 = 86 / 20 = 4.3.
        assertEquals((10 + 19 * 4) / 20f, sensor.smoothedX, 1e-5f);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {4, 4, 4}).build());
        // The 21st reading pushes out the 10, leaving twenty 4s, whose average is 4.
        assertEquals(4f, sensor.smoothedX, 1e-5f);      // the oldest reading has dropped out
        assertEquals(4f, sensor.smoothedY, 1e-5f);
    }
}
