/*
 * Measures on the area-measure map screen. Helpers open it from home, tap at pixel offsets from
 * the map's centre, write GPX traces into the app's traces folder, click dialog buttons, and read
 * numbers or drawn texts back. Expected distances and areas come from Web Mercator pixel sizes at
 * zoom 17 and from spherical geometry on R_EARTH. The tests also check unit switching, the saved
 * unit choice, and the elevation profile of opened traces.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The area measure screen, opened from home: taps on the map measure distance and area in the
 * chosen units; an opened trace with elevations shows its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Sphere radius in metres, used for every expected length and area below.
     */
    static final double R_EARTH = 6371000;

    public static void idle() {
        // Runs everything posted to the paused main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's area measure tool, online. */
    public static Map open() {
        // startNext fails unless the tap opens Map; idling then lets the work posted during setup
        // run.
        Map map = Screens.openFromHome(R.id.area_measure, Map.class).setup().get();
        idle();
        return map;
    }

    /** Taps the map view at (x, y) pixels from its centre. */
    public static void tap(Map map, float dx, float dy) {
        View view = map.findViewById(R.id.map);
        // Positive dx is right and positive dy is down, since view y grows downward; (0, 0) is the
        // view's centre.
        float x = view.getWidth() / 2f + dx;
        float y = view.getHeight() / 2f + dy;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form one short tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Writes a trace file with these trkpt elements into the app's "traces" folder. */
    public static File trace(String name, String trkpts) throws IOException {
        // FileWriter without append replaces any existing file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getDir("traces", 0), name);
        try (FileWriter out = new FileWriter(file)) {
            // A minimal GPX document whose single track segment holds the given trkpt elements.
            out.write("<?xml version='1.0'?><gpx><trk><trkseg>" + trkpts + "</trkseg></trk></gpx>");
        }
        return file;
    }

    /** Clicks Files, then the file dialog's button {@code id}. */
    public static void files(Map map, int id) {
        // The menu button opens the file dialog, which is then taken as the latest shown dialog.
        map.findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The points as "lat,lon" texts. */
    public static List<String> coords(List<LatLng> points) {
        List<String> texts = new ArrayList<>();
        for (LatLng point : points) {
            // Plain double concatenation, for example 1.01,1.0.
            texts.add(point.latitude + "," + point.longitude);
        }
        return texts;
    }

    static double number(Map map, int id) {
        // Strips every character except digits and dots, including units and minus signs, so
        // "Distance: 0.0 ft" reads as 0.0.
        return Double.parseDouble(((TextView) map.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    @Test
    public void homeOpensTheMeasureAndTapsGiveDistanceAndAreaInTheSavedUnits() {
        Home_Activity home = Screens.home();
        Map map = Screens.startNext(home, R.id.area_measure, Map.class).setup().get();
        idle();

        // zoom 17 at (0, 0): a 100-px square of side s metres
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 17));
        // A world 256·2^17 = 33,554,432 px round makes 100 px equal to 0.0010729°, so s ≈ 119.3 m.
        double s = R_EARTH * Math.toRadians(100 * 360 / (256 * Math.pow(2, 17)));
        tap(map, 0, 0);
        // Two points 100 px apart along the equator give one segment of length s and no area yet.
        tap(map, 100, 0);
        assertEquals(s, number(map, R.id.distance), s * 1e-3);
        assertEquals(0, number(map, R.id.area), 0);
        // dy = -100 is upward, so the four taps make a square. The distance runs along the three
        // segments walked, 3s ≈ 357.9 m, and the area is s² ≈ 14,232 m².
        tap(map, 100, -100);
        tap(map, 0, -100);
        assertEquals(4, map.points.size());
        assertEquals(3 * s, number(map, R.id.distance), s * 3e-3);
        assertEquals(s * s, number(map, R.id.area), s * s * 1e-3);
        // Tapped points carry no elevations, so no profile is shown.
        assertEquals(View.GONE, map.elevationView.getVisibility());

        // After switching to feet, the distance is 3s / 0.3048 ≈ 1174 and the area is s² / 0.3048²
        // ≈ 153,200.
        map.metricSwitch.performClick();
        assertEquals(3 * s / 0.3048, number(map, R.id.distance), s * 1e-2);
        assertEquals(s * s / 0.3048 / 0.3048, number(map, R.id.area), s * s * 1e-2);
        // The key is read with default true, so passing proves that false was written to the
        // "settings" preferences.
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));

        Map again = Screens.startNext(home, R.id.area_measure, Map.class).setup().get();
        // A new Map starts from the saved choice: the switch is unchecked and the empty
        // measurement reads in feet.
        assertFalse(again.metricSwitch.isChecked());
        assertEquals("Distance: 0.0 ft", ((TextView) again.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void distanceAndAreaOnTheSphere() {
        // an octant: a quarter of the equator and a meridian back from the pole
        List<LatLng> octant = Arrays.asList(new LatLng(0, 0), new LatLng(0, 90), new LatLng(90, 0));
        // The path is two quarter circles of πR/2 each, and the test expects it not to be closed
        // back to the start.
        assertEquals(Math.PI * R_EARTH, Map.pathLength(octant), R_EARTH * 1e-3);
        // The enclosed triangle is one eighth of the sphere, 4πR²/8.
        assertEquals(Math.PI * R_EARTH * R_EARTH / 2, Map.enclosedArea(octant), R_EARTH * R_EARTH * 1e-3);
        // the other way round and across the antimeridian
        List<LatLng> across = Arrays.asList(new LatLng(90, 0), new LatLng(0, -100), new LatLng(0, 170));
        // From -100 to 170 the short way crosses the antimeridian, 80° + 10° = 90°, so the length
        // stays πR. The reversed winding is expected to give the same positive area.
        assertEquals(Math.PI * R_EARTH, Map.pathLength(across), R_EARTH * 1e-3);
        assertEquals(Math.PI * R_EARTH * R_EARTH / 2, Map.enclosedArea(across), R_EARTH * R_EARTH * 1e-3);
        // a small square in the south shrinks with the cosine of its latitude
        double d = 0.01;
        List<LatLng> south = Arrays.asList(new LatLng(-45, 10), new LatLng(-45, 10 + d),
                new LatLng(-45 + d, 10 + d), new LatLng(-45 + d, 10));
        // Here side ≈ 1111.95 m, so at 45°S the expected area is side² · cos 45° ≈ 874,300 m².
        double side = R_EARTH * Math.toRadians(d);
        assertEquals(side * side * Math.cos(Math.toRadians(45)), Map.enclosedArea(south), side * side * 1e-3);
    }

    @Test
    public void anOpenedTraceWithElevationsShowsItsProfileInTheChosenUnits() throws IOException {
        // The elevations are 100, 150 and 120.5 m, and the profile is expected to label only 100
        // and 150.
        trace("hill.gpx", "<trkpt lat='1' lon='1'><ele>100</ele></trkpt><trkpt lat='1.01' lon='1'><ele>150</ele></trkpt>"
                + "<trkpt lat='1.02' lon='1'><ele>120.5</ele></trkpt>");
        Map map = open();
        files(map, R.id.open);
        assertEquals(3, map.points.size());
        assertEquals(View.VISIBLE, map.elevationView.getVisibility());
        assertEquals(Arrays.asList("100", "150"), labels(map.elevationView));
        map.metricSwitch.performClick();
        // In feet, 100 / 0.3048 ≈ 328.08 and 150 / 0.3048 ≈ 492.13, expected as 328 and 492.
        assertEquals(Arrays.asList("328", "492"), labels(map.elevationView));

        // a flat trace is drawn at mid-height
        new File(map.getDir("traces", 0), "hill.gpx").delete();
        // With hill.gpx deleted, the folder holds only this two-point trace at a flat 80 m.
        trace("flat.gpx", "<trkpt lat='1' lon='1'><ele>80</ele></trkpt><trkpt lat='1.01' lon='1'><ele>80</ele></trkpt>");
        files(map, R.id.open);
        View view = map.elevationView;
        final RectF bounds = new RectF();
        // This canvas only records the bounds of each path drawn, so the last path drawn wins.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
            }
        });
        // A flat line's top is its y, expected in the middle of the padded area. For example,
        // height 200 with padding 10 at the top and 20 at the bottom gives (200 + 10 - 20) / 2 =
        // 95.
        assertEquals((view.getHeight() + view.getPaddingTop() - view.getPaddingBottom()) / 2f, bounds.top, 1);
    }

    /** The texts the view draws. */
    static List<String> labels(View view) {
        // Idling first lets pending layout and redraws run before drawing.
        idle();
        final List<String> texts = new ArrayList<>();
        // Only this drawText overload is recorded, in draw order, and the bitmap needs the view to
        // have a non-zero size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
