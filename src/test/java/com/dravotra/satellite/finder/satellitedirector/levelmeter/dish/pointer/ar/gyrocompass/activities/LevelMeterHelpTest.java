/*
 * Opens the level meter from home, taps its positionOkBtn to start the help screen, and checks
 * that Got it finishes the help.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertTrue;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.level_meter.Level_Meter_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMeterHelpTest {

    @Test
    public void opensFromTheLevelMeterAndGotItCloses() {
        Level_Meter_Activity level = Screens.openFromHome(R.id.level_meter, Level_Meter_Activity.class).setup().get();
        // startNext fails unless positionOkBtn starts level_meter_Help.
        level_meter_Help help = Screens.startNext(level, R.id.positionOkBtn, level_meter_Help.class).setup().get();
        help.findViewById(R.id.gotit).performClick();
        assertTrue(help.isFinishing());
    }
}
