/*
 * Presses Back on home and works the exit dialog. Cancel dismisses it and keeps home running,
 * while Exit on a second dialog finishes home.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home's Back: the exit dialog, Cancel and Exit (its rating bar: RatingListenerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backShowsExitDialog() {
        Home_Activity home = Screens.home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Each Back shows a new dialog, and getLatestDialog returns the newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnexit).performClick();
        assertTrue(home.isFinishing());
    }
}
