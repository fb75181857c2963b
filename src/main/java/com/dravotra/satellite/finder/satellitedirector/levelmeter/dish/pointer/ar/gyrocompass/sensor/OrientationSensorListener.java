package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer.clinometer;

/**
 * Turns accelerometer and magnetic field readings into roll and pitch in degrees, keeps them, and
 * sets them as the clinometer gauge's targets.
 */
public class OrientationSensorListener implements SensorEventListener {

    public Context context;
    public clinometer gauge;

    /**
     * last roll and pitch, in degrees
     */
    public float roll;
    public float pitch;

    /**
     * Null until the first reading of each sensor. Until both exist, the gauge gets no targets.
     */
    public float[] gravity = null;
    public float[] geomagnetic = null;
    public float[] rotation = new float[9];
    public float[] orientation = new float[3];

    public OrientationSensorListener(Context context, clinometer gauge) {
        this.context = context;
        this.gauge = gauge;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the event's values array may be reused for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }

        // Both readings are needed before the rotation matrix can be built.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            // orientation holds azimuth, pitch and roll, in radians.
            SensorManager.getOrientation(rotation, orientation);
            // Pitch runs from -90 to 90 degrees and roll from -180 to 180, the ranges of
            // getOrientation converted to degrees.
            pitch = (float) Math.toDegrees(orientation[1]);
            roll = (float) Math.toDegrees(orientation[2]);

            gauge.pitchTarget = pitch;
            gauge.rollTarget = roll;
            // The gauge's onDraw then steps pitch and roll toward the targets.
            gauge.invalidate();
        }
    }
}
