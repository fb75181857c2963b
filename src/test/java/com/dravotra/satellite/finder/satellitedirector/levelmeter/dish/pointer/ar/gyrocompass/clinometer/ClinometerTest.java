/*
 * Checks the clinometer screen end to end under Robolectric. Fake accelerometer and magnetic
 * sensors are registered, the screen is opened from home, and sensor events must set the gauge's
 * pitch and roll targets only once both kinds of reading have arrived. Drawing frames then eases
 * the shown angles toward those targets until the gauge stops invalidating itself, after which the
 * warn/alert levels and the drawn labels are checked. The listener must be gone once the activity
 * is destroyed. A second test calls updateAngles directly to pin the easing steps, the roll clamp
 * and the level thresholds.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ClinometerTest {

    @Test
    public void readingsMoveTheGaugeUntilLeft() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow lets the test add sensors and inject events. Both sensors are added before
        // the activity is set up, so the registrations checked at 49 and 50 have something to
        // attach to.
        ShadowSensorManager sensors = shadowOf(sm);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accel);
        sensors.addSensor(magnetic);

        ActivityController<clinometer_Activity> screen =
                Screens.openFromHome(R.id.clino_meter, clinometer_Activity.class).setup();
        // Runs work posted during setup before the gauge is read.
        shadowOf(Looper.getMainLooper()).idle();
        clinometer gauge = screen.get().gauge;
        assertTrue(sensors.hasListener(gauge.listener, accel));
        assertTrue(sensors.hasListener(gauge.listener, magnetic));

        // the device pitched by 25° and rolled by 40°
        double p = Math.toRadians(25), r = Math.toRadians(40);
        // Gravity as the accelerometer would see it at that pitch and roll: x =
        // -9.81·sin40°·cos25° ≈ -5.71, y = -9.81·sin25° ≈ -4.15, z = 9.81·cos40°·cos25° ≈ 6.81.
        float[] gravity = {(float) (-9.81 * Math.sin(r) * Math.cos(p)), (float) (-9.81 * Math.sin(p)),
                (float) (9.81 * Math.cos(r) * Math.cos(p))};
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(gravity).build());
        assertEquals(0f, gauge.pitchTarget, 0f);   // nothing moves before a magnetic reading
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[] {0, 22, -40}).build());
        // With both readings in, the targets come back as the 25° and 40° built into the gravity
        // vector, within 0.01°.
        assertEquals(25f, gauge.pitchTarget, 0.01f);
        assertEquals(40f, gauge.rollTarget, 0.01f);

        // a frame is drawn while the gauge is invalidated, as the system does
        Canvas canvas = new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888));
        // Setting new targets must have invalidated the gauge, so a frame is pending.
        assertTrue(gauge.isDirty());
        // From 0 toward 25 the first step is 25/5 = 5; toward 40 it is 40/5 = 8.
        gauge.draw(canvas);
        assertEquals(5f, gauge.pitch, 0.01f);     // the first frame closes a fifth of the gap
        assertEquals(8f, gauge.roll, 0.01f);
        int frames = 1;
        // Keeps drawing while the gauge still asks for frames. The cap of 200 makes a gauge that
        // never settles fail at 73 instead of looping forever.
        while (gauge.isDirty() && frames++ < 200) {
            gauge.draw(canvas);
        }
        assertFalse(gauge.isDirty());
        assertEquals(25f, gauge.pitch, 0.1f);
        assertEquals(40f, gauge.roll, 0.1f);
        // From the thresholds in the second test, 25° of pitch lies between 20 and 30 and 40° of
        // roll is past 35.
        assertEquals(1, gauge.pitchLevel);        // warn
        assertEquals(2, gauge.rollLevel);         // alert
        // each whole-number value is drawn once, in one layout
        final List<String> texts = new ArrayList<>();
        // This canvas records each drawPosText string and draws nothing for it; all other drawing
        // runs as normal.
        gauge.draw(new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPosText(String text, float[] pos, Paint paint) {
                texts.add(text);
            }
        });
        // The drawn values carry the opposite sign of pitch and roll, and the roll pair comes
        // before the pitch pair.
        assertEquals(Arrays.asList("-25", "ROLL", "-40", "PITCH"), texts);

        // Runs the full lifecycle down to destroy, after which neither sensor may still have the
        // gauge's listener.
        screen.pause().stop().destroy();
        assertFalse(sensors.hasListener(gauge.listener, accel));
        assertFalse(sensors.hasListener(gauge.listener, magnetic));
    }

    @Test
    public void easingStepsAndLevels() {
        // A gauge built without an activity or attributes, with its fields set by hand.
        clinometer gauge = new clinometer(RuntimeEnvironment.getApplication(), null);

        gauge.pitch = 10;
        gauge.roll = -3;
        gauge.rollTarget = -2.7f;
        // Pitch 10 toward target 0 has a gap of 10, so it moves 10/5 = 2 to 8. Roll -3 toward -2.7
        // has a gap of 0.3, so it moves by 0.1 to -2.9.
        gauge.updateAngles();
        assertEquals(8f, gauge.pitch, 0.001f);    // gaps of 0.5° or more close by a fifth
        assertEquals(-2.9f, gauge.roll, 0.001f);  // smaller gaps by a fixed 0.1°
        gauge.pitch = 0.05f;
        gauge.roll = 100;
        gauge.rollTarget = 100;
        gauge.updateAngles();
        assertEquals(0.05f, gauge.pitch, 0f);     // under 0.1° nothing moves
        assertEquals(90f, gauge.roll, 0f);        // clamped to maxRoll

        // These rows set the boundaries. 19.9 gives no level. 20 warns on both angles. 30 alerts
        // on pitch but only warns on roll. 35 alerts on both. Negative angles give the same levels
        // as positive ones.
        float[][] levels = {{19.9f, 0, 0}, {-20, 1, 1}, {30, 2, 1}, {-35, 2, 2}};   // angle, pitch and roll level
        for (float[] level : levels) {
            // Angle and target are equal, so updateAngles moves nothing and only the level
            // calculation is tested.
            gauge.pitch = gauge.pitchTarget = gauge.roll = gauge.rollTarget = level[0];
            gauge.updateAngles();
            assertEquals(level[1], gauge.pitchLevel, 0);
            assertEquals(level[2], gauge.rollLevel, 0);
        }
    }
}
