package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.sensor.OrientationSensorListener;

/**
 * Clinometer screen: shows the clinometer gauge and hands it the listener that moves it.
 */
public class clinometer_Activity extends AppCompatActivity {

    public clinometer gauge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinometer);

        // The layout must hold a clinometer with the id clinometer. Another view type fails this
        // cast with a ClassCastException, and a missing id gives null and a NullPointerException
        // on the next line.
        gauge = (clinometer) findViewById(R.id.clinometer);
        // Set before the gauge is attached: it registers this listener when attached to the
        // window and unregisters it when detached.
        gauge.listener = new OrientationSensorListener(this, gauge);
    }
}
