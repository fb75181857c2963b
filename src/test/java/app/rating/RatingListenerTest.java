/*
 * Opens the home screen with Screens.home, brings up the exit dialog with a back press, and sets
 * its RatingBar directly. After each rating it checks the label text, the latest toast and the
 * next started activity.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exit dialog's rating branches: one and two stars thank, three to five open the store page,
 * the web page when no store app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingListenerTest {

    @Test
    public void lowRatingsThankHighRatingsOpenStore() {
        Home_Activity home = Screens.home();
        RatingBar bar = exitDialog(home).findViewById(R.id.ratingBar);
        // Indexed by stars - 1, so 3 stars expects rat_good.
        int[] labels = {R.string.rat_very_bad, R.string.rat_need_improve, R.string.rat_good,
                R.string.rat_great, R.string.rat_awesome};
        for (int stars = 1; stars <= 5; stars++) {
            // Resetting the toasts each round keeps an earlier round's toast from being seen.
            // getNextStartedActivity also takes the intent off the queue, so each round sees only
            // its own.
            ShadowToast.reset();
            bar.setRating(stars);
            assertEquals(home.getString(labels[stars - 1]), home.ratingScaleText.getText().toString());
            Intent started = shadowOf(home).getNextStartedActivity();
            if (stars <= 2) {
                assertEquals("Thanks..", ShadowToast.getTextOfLatestToast());
                assertNull(started);
            } else {
                assertNull(ShadowToast.getLatestToast());
                assertEquals("market://details?id=" + home.getPackageName(), started.getDataString());
            }
        }
    }

    @Test
    public void withoutStoreAppOpensWebPage() {
        Home_Activity home = Screens.home();
        // The web URL is registered with a browser that resolves it. checkActivities(true) makes
        // starting an intent that nothing resolves fail, so the store intent cannot start here and
        // the web page is expected instead.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home.getApplication()).checkActivities(true);

        ((RatingBar) exitDialog(home).findViewById(R.id.ratingBar)).setRating(3f);
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    private static Dialog exitDialog(Home_Activity home) {
        shadowOf(home).getNextStartedActivity(); // the first launch's permission request
        // The back press on home is what opens the exit dialog, which is then the latest dialog.
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }
}
