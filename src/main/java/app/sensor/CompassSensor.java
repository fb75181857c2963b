package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps a 20-sample moving average per accelerometer axis; it registers itself in the constructor
 * and nothing shown unregisters it.
 */
public class CompassSensor implements SensorEventListener {

    /**
     * raw and smoothed axis values
     */
    public float rawX, smoothedX, rawY, smoothedY, rawZ, smoothedZ;

    public float historyX[] = new float[20], historyY[] = new float[20], historyZ[] = new float[20];

    public SensorManager sm = null;
    public Sensor mSensor = null;

    /**
     * @param context
     */
    public CompassSensor(Context context) {
        // Get reference to SensorManager
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Get the accelerometer
        mSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sm.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }
    
    /**
     * moving average over the last 20 values
     * @param history
     * @param val
     * @return averaged value
     */
    public final float smooth(float[] history, float val) {
        // Clamp to maximum
        if (val > 10.0f)
            val = 10.0f;
        
        // Shifts from the end downwards so each slot is copied before it is overwritten; the
        // oldest value in slot 19 is dropped.
        for (int i = 0; i < 19; i++) {
            // Shift history values
            history[20-i-1] = history[20-i-2];
        }
        
        // Assign new value to history
        history[0] = val;
        
        // The sum is always divided by 20, so the first 19 results are pulled toward the
        // zero-filled start; one reading of 10 gives 0.5.
        float value = 0.0f;
        
        for (int i = 0; i < 20; i++) {
            value += history[i];
        }

        return  value / 20;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three values are read, one per axis, in X, Y, Z order.
        rawX = event.values[0];
        rawY = event.values[1];
        rawZ = event.values[2];

            smoothedX = smooth(historyX, rawX);
            smoothedY = smooth(historyY, rawY);
            smoothedZ = smooth(historyZ, rawZ);
    }

}
