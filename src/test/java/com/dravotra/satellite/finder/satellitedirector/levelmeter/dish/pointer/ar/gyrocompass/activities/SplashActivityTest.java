package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Splash: the progress bar fills, Start appears after five seconds and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void progressFillsThenStartOpensHome() throws Exception {
        // Uptime is taken before the activity is built, so the five-second mark below counts from
        // creation.
        long created = SystemClock.uptimeMillis();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The bar is filled by a real thread, 5 every 200 ms.
        for (int i = 0; i < 200 && splash.progress < 100; i++) {
            // Waits at most 200 × 50 ms, which is 10 s of real time, for the progress to reach
            // 100.
            Thread.sleep(50);
        }
        // Idles until 4999 ms after creation. At that point the bar is full but Start is still
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
        assertEquals(100, splash.progressBar.getProgress());
        assertEquals(View.GONE, splash.startButton.getVisibility());

        // One more millisecond reaches the five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());

        splash.startButton.performClick();
        assertEquals(Home_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Start finishes the splash after starting home.
        assertTrue(splash.isFinishing());

        // A loaded ad that fails to show: Start still opens the home screen and drops the ad.
        Splash_Activity other = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Runs the new splash's posted work before its ad field is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        final FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        other.interstitialAd = new InterstitialAd() {
            public void show(Activity activity) {
            }

            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback[0] = fullScreenContentCallback;
            }
        };
        other.startButton.performClick();
        callback[0].onAdFailedToShowFullScreenContent(new AdError());
        // After the failed show, the splash clears its ad reference.
        assertNull(other.interstitialAd);
        assertEquals(Home_Activity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
