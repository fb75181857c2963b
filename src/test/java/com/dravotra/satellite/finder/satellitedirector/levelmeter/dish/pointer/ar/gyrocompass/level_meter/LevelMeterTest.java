/*
 * Tests the level meter screen with a fake accelerometer. Each hold sends twenty identical
 * readings, then advances the main looper so the screen redraws. The test then checks the angle
 * text, its colour, and the positions of the bubbles and the centre dot. A second test covers
 * calibration: it is accepted only strictly inside the bound, saved so that a reopened screen
 * still subtracts it, and cleared by a long press.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.level_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelMeterTest {

    /**
     * Set up in setUp and used by hold to send readings.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sm);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before any screen opens, so the activity can register for it.
        sensors.addSensor(accelerometer);
    }

    /** Opens the level meter from home and lets the sizing task and sensor loop start. */
    private Level_Meter_Activity open() {
        Level_Meter_Activity level = Screens.openFromHome(R.id.level_meter, Level_Meter_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        return level;
    }

    /** Holds the device still at (x, y, z) long enough to fill the 20-sample average, then lets the screen redraw. */
    private void hold(float x, float y, float z) {
        // Twenty equal samples replace everything left from the previous hold, so the average
        // equals this reading.
        for (int n = 0; n < 20; n++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.MILLISECONDS);
    }

    /**
     * The part of gravity along one axis for a tilt of the given degrees. For example, g(12) =
     * 9.82·sin12° ≈ 2.04.
     */
    private static float g(double degrees) {
        return (float) (9.82 * Math.sin(Math.toRadians(degrees)));
    }

    @Test
    public void tiltMovesBubblesAndShowsAngles() {
        Level_Meter_Activity level = open();
        TextView angle = level.findViewById(R.id.angleTest);

        hold(0, 0, 9.8f);
        // Flat reads 0° on both axes and is shown in green.
        assertEquals("x: 0°\ny: 0°", angle.getText().toString());
        assertEquals(Color.rgb(32, 255, 32), angle.getCurrentTextColor());
        float bubbleX = level.bubblePointHorizontal.getX(), bubbleY = level.bubblePointVertical.getY();
        float dotX = level.centerPoint.getX(), dotY = level.centerPoint.getY();

        // At 12° and 3° the text turns grey. The horizontal bubble moves right, the vertical
        // bubble moves up, and the dot follows both.
        hold(g(12), g(3), 9.3f);
        assertEquals("x: 12°\ny: 3°", angle.getText().toString());
        assertEquals(Color.rgb(180, 180, 180), angle.getCurrentTextColor());
        assertTrue(level.bubblePointHorizontal.getX() > bubbleX);
        assertTrue(level.bubblePointVertical.getY() < bubbleY);
        assertTrue(level.centerPoint.getX() > dotX);
        assertTrue(level.centerPoint.getY() < dotY);

        // At 70° on x, the x line is dropped and only the y angle remains.
        hold(g(70), g(3), 3f);
        assertEquals("y: 3°\n", angle.getText().toString());

        level.onBackPressed();
        assertTrue(level.isFinishing());
    }

    @Test
    public void calibrationIsStoredWithinOneAndSurvivesRestart() {
        Level_Meter_Activity level = open();
        TextView angle = level.findViewById(R.id.angleTest);

        // Raw values of exactly 1 on x and then -1 on y are both refused. The check is strict on
        // either axis and in either direction.
        hold(1f, 0, 9.7f);          // the bound itself is refused
        level.calibrateButton.performClick();
        assertEquals("Place the phone flat (within ±1°) to calibrate", ShadowToast.getTextOfLatestToast());
        hold(0, -1f, 9.7f);
        level.calibrateButton.performClick();
        assertEquals("Place the phone flat (within ±1°) to calibrate", ShadowToast.getTextOfLatestToast());

        // Inside the bound, calibration succeeds. The same reading then shows 0° in green, so the
        // stored offset is subtracted.
        hold(0.9f, -0.5f, 9.7f);
        level.calibrateButton.performClick();
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        hold(0.9f, -0.5f, 9.7f);
        assertEquals("x: 0°\ny: 0°", angle.getText().toString());
        assertEquals(Color.rgb(32, 255, 32), angle.getCurrentTextColor());
        level.onBackPressed();

        // After back and a fresh open, 0.9 + g(12) still reads as 12° on x, so the offset was kept
        // across the restart.
        Level_Meter_Activity again = open();
        hold(0.9f + g(12), -0.5f, 9.7f);
        assertEquals("x: 12°\ny: 0°", ((TextView) again.findViewById(R.id.angleTest)).getText().toString());

        // A long press clears the offset, so a raw g(12) again reads as 12°.
        again.calibrateButton.performLongClick();
        assertEquals("Calibration reset", ShadowToast.getTextOfLatestToast());
        hold(g(12), 0, 9.7f);
        assertEquals("x: 12°\ny: 0°", ((TextView) again.findViewById(R.id.angleTest)).getText().toString());
    }
}
