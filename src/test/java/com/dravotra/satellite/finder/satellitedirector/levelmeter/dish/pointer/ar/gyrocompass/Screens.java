package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: opens the app's screens the way the app does, from the home screen.
 */
public final class Screens {

    /**
     * Static helpers only, never instantiated.
     */
    private Screens() {
    }

    /** The home screen, as the splash's Start button opens it. */
    public static Home_Activity home() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Runs work the new home posted before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps the home screen's tool {@code toolId} and starts the screen it opens, which must be {@code screen}. */
    public static <T extends Activity> ActivityController<T> openFromHome(int toolId, Class<T> screen) {
        // A new home on each call.
        return startNext(home(), toolId, screen);
    }

    /** Clicks {@code viewId} on {@code from} and creates (not yet starts) the activity it started. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Idled first, so an activity started from posted work is also seen.
        shadowOf(Looper.getMainLooper()).idle();
        // If the click started nothing, next is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built with the started intent, so its extras reach the screen. Callers run setup()
        // themselves.
        return Robolectric.buildActivity(screen, next);
    }
}
