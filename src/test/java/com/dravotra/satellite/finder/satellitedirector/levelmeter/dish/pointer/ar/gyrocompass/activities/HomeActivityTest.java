/*
 * Opens the home screen under Robolectric and checks the startup permission request, the toolbar
 * icon that shows the navigation drawer, and each of the six tool buttons. Taps go through a
 * helper that clicks, runs the main looper and pops the next started intent, so each assertion
 * sees only what that tap started. Along the way the tests cover the AR tool's camera request, an
 * interstitial ad that fails to show, and a missing network.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer.clinometer_Activity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.Compass_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.level_meter.Level_Meter_Activity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.Satllitefinder_MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Home: the permission request at first launch, the drawer from the toolbar, and the six tools.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * assertArrayEquals compares elements in order, so this order must match the request home
     * makes.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void firstLaunchAsksPermissionsAndToolbarIconOpensDrawer() {
        Home_Activity home = Screens.home();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        // The startup request carries request code 1.
        assertEquals(1, request.requestCode);

        View drawer = home.findViewById(R.id.nav_view);
        assertEquals(View.GONE, drawer.getVisibility());
        ArrayList<View> icons = new ArrayList<>();
        // The navigation icon is found through its content description, the drawer-open string.
        home.findViewById(R.id.toolbar).findViewsWithText(icons,
                home.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first match is clicked, and opening the drawer makes it visible.
        icons.get(0).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        // Once granted, a later launch asks nothing.
        shadowOf(home.getApplication()).grantPermissions(ALL);
        assertNull(shadowOf(Screens.home()).getLastRequestedPermission());
    }

    @Test
    public void eachToolOpensItsScreen() {
        Home_Activity home = Screens.home();
        // The user answers the first launch's permission request (denies all).
        Intent launchRequest = shadowOf(home).getNextStartedActivity();
        // Popping the launch request above keeps it out of the intents that the taps below read.
        shadowOf(home).receiveResult(launchRequest, Activity.RESULT_OK, new Intent());

        // The AR view first asks for the camera, and opens on the next tap once granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(home, R.id.ar_view).getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Permission checks made after this grant in the shadow application succeed, so the next
        // tap opens the AR screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens(Ar_View_MainActivity.class, tap(home, R.id.ar_view));

        assertOpens(Satllitefinder_MainActivity.class, tap(home, R.id.sat_finder));
        // A loaded ad that fails to show: the finder still opens.
        final FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        home.interstitialAd = new InterstitialAd() {
            public void show(Activity activity) {
            }

            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback[0] = fullScreenContentCallback;
            }
        };
        // With an ad present, the tap starts nothing until the ad's callback runs.
        assertNull(tap(home, R.id.sat_finder));
        // A failed show makes home start the finder.
        callback[0].onAdFailedToShowFullScreenContent(new AdError());
        assertOpens(Satllitefinder_MainActivity.class, shadowOf(home).getNextStartedActivity());
        assertOpens(Compass_MainActivity.class, tap(home, R.id.compass));
        assertOpens(Level_Meter_Activity.class, tap(home, R.id.level_meter));
        assertOpens(clinometer_Activity.class, tap(home, R.id.clino_meter));
        assertOpens(Map.class, tap(home, R.id.area_measure));

        // With no active network, the area measure tool refuses to open and shows a toast.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(home, R.id.area_measure));
        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks, runs the main looper so posted work happens, then pops the next started intent. It
     * returns null when the tap started nothing.
     */
    private static Intent tap(Activity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // Compares class names, because the intent names its target component by class name.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}
