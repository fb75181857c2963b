/*
 * Shows the level-meter help layout and closes it when the Got It button is tapped, which returns
 * the user to the screen underneath.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class level_meter_Help extends AppCompatActivity {

    public Button gotItButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activty_level);

        // Initialize the Got It button and set the click listener
        gotItButton = findViewById(R.id.gotit);
        // finish() is the only action here, so nothing is passed back to the calling activity.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the help activity when the button is clicked
                finish();
            }
        });

    }

    /**
     * Only delegates to the superclass. The activity holds no resources that need releasing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
