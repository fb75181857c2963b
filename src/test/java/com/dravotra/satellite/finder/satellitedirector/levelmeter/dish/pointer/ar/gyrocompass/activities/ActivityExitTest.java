/*
 * Exercises the exit screen's Rate and Exit buttons. Rate first targets the store app's market
 * URI. Once Robolectric refuses intents that no activity resolves, Rate falls back to the store
 * web page, which a registered browser can open. Exit finishes the activity.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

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
        // Rate leaves the exit screen open.
        assertFalse(exit.isFinishing());

        // With no store app, only a browser: Rate opens the web page.
        String page = "https://play.google.com/store/apps/details?id=" + exit.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https page intent resolves; the market intent has no handler.
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which is what drives Rate to the web page.
        shadowOf(exit.getApplication()).checkActivities(true);
        exit.findViewById(R.id.rate).performClick();
        assertEquals(page, shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.exitapp).performClick();
        assertTrue(exit.isFinishing());
    }
}
