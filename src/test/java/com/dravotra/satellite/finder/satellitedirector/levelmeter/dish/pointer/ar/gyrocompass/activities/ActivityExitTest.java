package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Activity_Exit when started: Rate opens the store page, Exit leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityExitTest {

    @Test
    public void rateOpensStoreAndExitLeaves() {
        Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class).setup().get();
        exit.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + exit.getPackageName(), store.getDataString());
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.exitapp).performClick();
        assertTrue(exit.isFinishing());
    }
}
