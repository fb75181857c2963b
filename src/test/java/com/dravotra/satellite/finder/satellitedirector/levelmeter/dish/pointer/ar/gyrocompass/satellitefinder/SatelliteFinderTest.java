/*
 * Exercises the satellite finder screens under Robolectric. Fake accelerometer and magnetometer
 * readings set the heading, and simulated GPS fixes set the position and the map camera. The
 * selection screen lists, filters and returns satellites whose look angles depend on that
 * position. Further tests cover the turn-hint thresholds, colours and single vibration; the
 * calibration screen driven by magnetometer accuracy; the help screen; and the paths with no
 * provider or no permission. The helpers open the screen with a chosen permission and provider
 * state, turn the phone, post fixes, tap views and search the view tree.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.hardware.*;
import android.location.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.sat_Help_Activity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views.MapView_Finder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

import app.satellite.LookAngleCalculator;

@RunWith(RobolectricTestRunner.class)
public class SatelliteFinderTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SensorManager sensors = app.getSystemService(SensorManager.class);
    final LocationManager locations = app.getSystemService(LocationManager.class);
    /**
     * These sensors are added to the manager by open, and turnTo tags its events with them.
     */
    final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /**
     * Advances the main looper clock by ms and runs the tasks that fall due; 0 runs only what is
     * due now.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ActivityController<Satllitefinder_MainActivity> open(boolean permitted, boolean gps) {
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // Permission is granted or denied before setup so the activity sees that state from its
        // start.
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the network provider off, whether a position is available depends on the GPS flag
        // alone.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        ActivityController<Satllitefinder_MainActivity> c =
                Screens.openFromHome(R.id.sat_finder, Satllitefinder_MainActivity.class).setup();
        idleFor(0);
        while (shadowOf(c.get()).getNextStartedActivity() != null) ; // (home's permission request)
        return c;
    }

    /** The phone lies flat, its top turned {@code degrees} east of magnetic north. */
    void turnTo(double degrees) {
        double r = Math.toRadians(degrees);
        // Sends 120 events, alternating a flat gravity reading on even steps with the magnetic
        // reading for this heading on odd steps. That gives sixty of each.
        for (int i = 0; i < 120; i++) {
            float[] values = i % 2 == 0 ? new float[]{0, 0, 9.81f}
                    : new float[]{(float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40};
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(i % 2 == 0 ? accelerometer : magnetometer).setValues(values).build());
        }
    }

    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // (a later fix is not dropped)
        shadowOf(locations).simulateLocation(location);
        idleFor(0);
    }

    static void tap(View view) {
        // A down at (1, 1) followed by an up at the same point makes a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idleFor(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself first. It returns the first match of the
     * type, or null when the tree has none.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Takes the next started activity, checks that it targets the given screen, and returns the
     * intent so a test can build that screen from it.
     */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void compassShowsHeadingTurnsDialAndFollowsPosition() {
        Satllitefinder_MainActivity finder = open(true, true).get();
        turnTo(123.5);
        // A heading of 123.5 is shown as 123°.
        assertEquals("123°", finder.gradText.getText().toString());
        // Reads the rotate animation's private start angle by reflection.
        float dial = ReflectionHelpers.getField(finder.compassView.getAnimation(), "mFromDegrees");
        // Brings the angle into 0..360: for example, -123 gives (-123 + 360) % 360 = 237 = 360 -
        // 123.
        assertEquals(360 - 123, (dial % 360 + 360) % 360, 0f); // turned back against the phone

        fix(48.13743, 11.57549);
        // Shown with three decimals, so 48.13743 becomes 48.137.
        assertEquals("48.137", finder.latitudeText.getText().toString());
        assertEquals("11.575", finder.longitudeText.getText().toString());
        MapView_Finder map = finder.findViewById(R.id.satFinderMapView);
        // The map camera is centred on the exact fix, not on the rounded text.
        assertEquals(48.13743, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(11.57549, map.googleMap.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void chooseSatelliteFromTheSearchedListThenItIsRestored() {
        ActivityController<Satllitefinder_MainActivity> controller = open(true, true);
        Satllitefinder_MainActivity finder = controller.get();
        fix(48.137, 11.575);

        Select_satellite_Activity select = Screens.startNext(finder, R.id.btnSatSelect,
                Select_satellite_Activity.class).setup().get();
        ListView list = select.satelliteList;
        List<String> names = new ArrayList<>(), rows = new ArrayList<>();
        // Each row is inflated through the adapter with no view to reuse. The test keeps the name
        // and a line of name, azimuth, elevation and orbital position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(text(row, R.id.txtSatName));
            rows.add(names.get(i) + " " + text(row, R.id.txtAzimut) + " " + text(row, R.id.txtElevation)
                    + " " + text(row, R.id.txtangle));
        }
        assertTrue(rows.contains("Astra 19.2E 169.81° 34.23° (East 19.2°)"));
        assertTrue(rows.contains("Eutelsat 5 West A 201.78° 32.43° (West 5.0°)"));
        assertTrue(rows.contains("Hot Bird 13A 178.09° 34.7° (East 13.0°)"));
        assertTrue(rows.contains("Hot Bird 13B/C/E 178.09° 34.7° (East 13.0°)"));
        assertTrue(rows.contains("Eutelsat 8 West C 205.52° 31.55° (West 8.0°)"));
        assertFalse(names.contains("Asiastar")); // 105° E is below Munich's horizon
        // The list must already be in alphabetical order by name.
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertEquals(sorted, names);

        SearchView search = find(select.getWindow().getDecorView(), SearchView.class);
        assertTrue(search.isShown());
        // "Astra 19.2E" contains 19.2, yet no row matches, because only the start of a name is
        // compared.
        search.setQuery("19.2", false); // names start with the text
        assertEquals(0, list.getAdapter().getCount());
        search.setQuery("", false);
        assertEquals(names.size(), list.getAdapter().getCount());
        // Three names start with "Astra 1", and the first is Astra 19.2E.
        search.setQuery("Astra 1", false);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Astra 19.2E", ((LookAngleCalculator) list.getAdapter().getItem(0)).satellite.name);
        // Clicking a row finishes the selection screen with a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(select.isFinishing());
        // The result is handed to the finder by hand, using the code and intent recorded on the
        // selection screen.
        shadowOf(finder).receiveResult(new Intent(finder, Select_satellite_Activity.class),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("Astra 19.2E", finder.satelliteButton.getText().toString());
        // The listed azimuth of 169.81° is shown rounded to 170°.
        assertEquals("Azimuth 170°", finder.satPositionText.getText().toString());
        assertEquals("", finder.whereText.getText().toString()); // no heading yet, no hint
        turnTo(150.5);
        // Azimuth 170 minus heading 150 leaves 20. That is more than 10 to the right, so the hint
        // is a plain turn.
        assertEquals("20° turn right", finder.turnText.getText() + " " + finder.whereText.getText());
        List<String> drawn = new ArrayList<>();
        View elevation = finder.findViewById(R.id.elevationView);
        // This canvas records each drawText string and draws nothing for it.
        elevation.draw(new Canvas(Bitmap.createBitmap(elevation.getWidth(), elevation.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.add(s);
            }
        });
        // Only the elevation is drawn, with 34.23° shown as 34°.
        assertEquals(List.of("34°"), drawn);
        assertFalse(elevation.isDirty()); // a draw asks for no further draw

        select = Screens.startNext(finder, R.id.btnSatSelect, Select_satellite_Activity.class).setup().get();
        ArrayList<View> cancel = new ArrayList<>();
        // Finds the Cancel button by its text. A cancel finishes with RESULT_CANCELED and no
        // intent.
        select.getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        assertNull(shadowOf(select).getResultIntent());

        // After a full teardown, a fresh screen still has Astra 19.2E, so the choice is stored.
        controller.pause().stop().destroy();
        Satllitefinder_MainActivity again = open(true, true).get();
        assertEquals("Astra 19.2E", again.locationInfo.satellite.name);
        assertEquals("Astra 19.2E", again.satelliteButton.getText().toString());
    }

    @Test
    public void turnHintThresholdsAndOneVibrationOnTarget() {
        Satllitefinder_MainActivity finder = open(true, true).get();
        fix(48.137, 11.575);
        finder.locationInfo.setSatellite(new app.satellite.Satellite("Astra 19.2E", 19.2));
        int azimuth = finder.locationInfo.getSatelliteAzimuth();
        // Each entry is an offset of heading from azimuth followed by the expected hint. Within ±1
        // is perfect, 2 to 10 is slowly, and beyond 10 is a plain turn. A negative offset means
        // turn right. The final -1 returns to target after leaving it.
        String[] hints = {"-11 turn right", "-10 slowly right", "-2 slowly right", "-1 perfect", "0 perfect",
                "1 perfect", "2 slowly left", "10 slowly left", "11 turn left", "-1 perfect"};
        for (String hint : hints) {
            int offset = Integer.parseInt(hint.split(" ")[0]);
            // The heading is set directly and the hint is recomputed without any sensor events.
            finder.locationInfo.heading = azimuth + offset;
            finder.updateTurnHint();
            assertEquals(hint, offset + " " + finder.whereText.getText());
            // Red beyond 10°, blue from 2° to 10°, black within 1°.
            int colour = Math.abs(offset) > 10 ? Color.RED : Math.abs(offset) > 1 ? Color.BLUE : Color.BLACK;
            assertEquals(hint, colour, finder.turnText.getCurrentTextColor());
            // one vibration on reaching the target, none while it stays there
            assertEquals(hint, offset == -1, shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
            idleFor(1000);
        }
        fix(-33.87, 151.21);
        // Azimuth 9 against heading 349: the raw difference 9 - 349 = -340 must wrap to +20,
        // giving a 20° turn right.
        finder.locationInfo.setSatellite(new app.satellite.Satellite("Optus C1/D3", 156.0)); // azimuth 9
        finder.locationInfo.heading = 349;
        finder.updateTurnHint();
        assertEquals("20° turn right", finder.turnText.getText() + " " + finder.whereText.getText());
    }

    @Test
    public void calibrationOpensFromTextAndLowAccuracyAndFollowsAccuracy() {
        Satllitefinder_MainActivity finder = open(true, true).get();
        // A tap on the text opens calibration once; a second intent must not follow.
        tap(finder.calibrateText);
        next(finder, CalibrateActivity.class);
        assertNull(shadowOf(finder).getNextStartedActivity()); // once a tap

        // Low accuracy on the magnetometer opens calibration on its own after the screen idles.
        finder.locationInfo.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        idleFor(1000);
        CalibrateActivity screen = Robolectric.buildActivity(CalibrateActivity.class,
                next(finder, CalibrateActivity.class)).setup().get();
        // The animation has more than one frame and its thread is running.
        assertTrue(screen.gifView.gif.frames.size() > 1);
        assertTrue(screen.gifView.animationThread.isAlive());
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        idleFor(1000);
        // Unreliable shows the bad smiley at full alpha, hides the medium one, and leaves Next at
        // 4, which is View.INVISIBLE.
        assertEquals(app.getString(R.string.accuracy_bad) + " 1.0 0.0 4", shown(screen));
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        // An accuracy change from the accelerometer is ignored; only the magnetometer's counts.
        screen.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH); // not the compass's
        idleFor(3000);
        // Medium shows the medium smiley and Next at 0, which is View.VISIBLE. The screen stays
        // open even after 3 s.
        assertEquals(app.getString(R.string.accuracy_ok) + " 0.0 1.0 0", shown(screen));
        assertFalse(screen.isFinishing());
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        idleFor(600);
        // High hides both smileys within 600 ms.
        assertEquals(app.getString(R.string.accuracy_perfect) + " 0.0 0.0 0", shown(screen));
        idleFor(1300);
        // The screen is still open 1.9 s after high accuracy and is finishing by 2.1 s.
        assertFalse(screen.isFinishing());
        idleFor(200);
        assertTrue(screen.isFinishing());
        screen.gifView.animating = false;
    }

    /** Quality text, bad and medium smileys' alpha, Next button's visibility. */
    static String shown(CalibrateActivity s) {
        return text(s.getWindow().getDecorView(), R.id.txtQuality) + " " + s.badSmileyView.getAlpha() + " "
                + s.mediumSmileyView.getAlpha() + " " + s.findViewById(R.id.button3).getVisibility();
    }

    @Test
    public void helpImageOpensHelpAndGotItClosesIt() {
        Satllitefinder_MainActivity finder = open(true, true).get();
        // A tap on the help image starts the help screen exactly once, and its gotit button closes
        // it.
        tap(finder.helpImage);
        sat_Help_Activity help = Robolectric.buildActivity(sat_Help_Activity.class,
                next(finder, sat_Help_Activity.class)).setup().get();
        assertNull(shadowOf(finder).getNextStartedActivity());
        help.findViewById(R.id.gotit).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void noProviderShowsErrorAndPermissionIsAskedThenUpdatesStart() {
        Satllitefinder_MainActivity finder = open(true, false).get();
        // With neither GPS nor the network provider enabled, the no-position error is shown.
        assertEquals(app.getString(R.string.error_msg_no_pos), text(finder.getWindow().getDecorView(), R.id.idErrorText));

        // Without the permission, the screen asks for fine location, and a fix before the grant
        // leaves the latitude empty.
        finder = open(false, true).get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);
        fix(1, 2);
        assertEquals("", finder.latitudeText.getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. After it, updates start and the next
        // fix shows 52.520.
        finder.onRequestPermissionsResult(shadowOf(finder).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        fix(52.52, 13.405);
        assertEquals("52.520", finder.latitudeText.getText().toString());
    }
}
