package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.google.android.gms.maps.model.LatLng;

import app.filedialogs.DismissClickListener;
import app.filedialogs.FileChooserClickListener;
import app.filedialogs.HideKeyboardClickListener;
import app.filedialogs.MetricToggleListener;
import app.filedialogs.RenameClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Area measure screen: points tapped on the map give the distance along them and the area they
 * enclose, in metres or feet. Measurements are saved to and opened from the "traces" folder;
 * opened traces with elevations show their profile in the Elevation_View.
 */
public class Map extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /** Mean earth radius in metres. */
    public static final double EARTH_RADIUS = 6371009.0;
    /**
     * Exact by definition: 1000 m is about 3280.84 ft, and 1 m² about 10.7639 ft².
     */
    public static final double METERS_PER_FOOT = 0.3048;

    /** The chosen units, saved as "metric" in preferences "settings". */
    public static boolean metric = true;
    /** The units Elevation_View labels in; follows metric on every updateUnits. */
    public static boolean useMeters = true;

    /** The measured points, in the order placed. */
    public final ArrayList<LatLng> points = new ArrayList<>();
    /** Elevation in metres of each point, null where the point has none. */
    public final ArrayList<Float> elevations = new ArrayList<>();

    public GoogleMap googleMap;
    public TextView distanceText;
    public TextView areaText;
    public CompoundButton metricSwitch;
    public Elevation_View elevationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        distanceText = (TextView) findViewById(R.id.distance);
        areaText = (TextView) findViewById(R.id.area);
        elevationView = (Elevation_View) findViewById(R.id.elevation_profile);

        // Metric when nothing is stored yet.
        metric = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("metric", true);
        metricSwitch = (CompoundButton) findViewById(R.id.metric);
        // Checked before the listener is set, so the listener's toggle starts equal to the switch.
        metricSwitch.setChecked(metric);
        metricSwitch.setOnCheckedChangeListener(new MetricToggleListener(this));

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilesDialog();
            }
        });

        MapView mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity's lifecycle calls forwarded, starting with this bundle.
        mapView.onCreate(savedInstanceState);
        // the map arrives in onMapReady
        mapView.getMapAsync(this);

        // Only points and text views are needed, so this runs before the map is ready. With no
        // points it shows 0 and hides the profile.
        showTrace();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MapView) findViewById(R.id.map)).onResume();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Taps count only from here on; there is no listener before the map arrives.
        map.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng point) {
        points.add(point);
        // A tapped point has no elevation, and the null keeps both lists the same length.
        elevations.add(null);
        showTrace();
    }

    /**
     * Replaces the measured points with those of an opened trace.
     */
    public void setTrace(List<LatLng> newPoints, List<Float> newElevations) {
        points.clear();
        // Both lists must come in the same length, since index n of one belongs to index n of the
        // other when saving.
        points.addAll(newPoints);
        elevations.clear();
        elevations.addAll(newElevations);
        showTrace();
    }

    /**
     * Hands the points' elevations to the profile, shown only when the trace has some, then
     * redraws the measurement.
     */
    public void showTrace() {
        // Points without an elevation are dropped, so profile indices need not match point
        // indices. [null, 120, null, 135] gives [120, 135].
        ArrayList<Float> known = new ArrayList<>();
        for (Float elevation : elevations) {
            if (elevation != null) {
                known.add(elevation);
            }
        }
        float[] profile = null;
        if (!known.isEmpty()) {
            profile = new float[known.size()];
            for (int n = 0; n < profile.length; n++) {
                profile[n] = known.get(n);
            }
        }
        elevationView.setElevationData(profile);
        elevationView.setVisibility(profile == null ? View.GONE : View.VISIBLE);
        updateUnits();
    }

    /**
     * Redraws distance, area and the elevation labels in the units metric chooses.
     */
    public void updateUnits() {
        // Set before the invalidate below, so Elevation_View labels in the same units as the
        // texts.
        useMeters = metric;
        double distance = pathLength(points);
        double area = enclosedArea(points);
        if (metric) {
            distanceText.setText(getString(R.string.distance_m, distance));
            areaText.setText(getString(R.string.area_m, area));
        } else {
            distanceText.setText(getString(R.string.distance_ft, distance / METERS_PER_FOOT));
            areaText.setText(getString(R.string.area_ft, area / (METERS_PER_FOOT * METERS_PER_FOOT)));
        }
        elevationView.invalidate();
    }

    /**
     * The dialog with save, open and close.
     */
    public void showFilesDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_files);
        dialog.setTitle(R.string.files);
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed first so the save dialog does not open over it.
                dialog.dismiss();
                showSaveDialog();
            }
        });
        dialog.findViewById(R.id.open).setOnClickListener(new FileChooserClickListener(this, dialog));
        dialog.findViewById(R.id.close).setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    /**
     * Asks for a name and saves the measurement under it (an empty name saves as
     * MapsMeasure_<millis>).
     */
    public void showSaveDialog() {
        EditText input = new EditText(this);
        input.setHint(R.string.save_name_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.save)
                .setView(input)
                .setPositiveButton(R.string.save, new RenameClickListener(this, input))
                .setNegativeButton(android.R.string.cancel, new HideKeyboardClickListener(this, input))
                .create().show();
    }

    /**
     * Great-circle distance in metres between two points (haversine).
     */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLon = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon;
        // min(1, …) keeps rounding near antipodal points from giving asin an argument above 1. One
        // degree of latitude comes to about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Distance in metres along the points in order.
     */
    public static double pathLength(List<LatLng> path) {
        double total = 0;
        // Fewer than two points give 0.
        for (int n = 1; n < path.size(); n++) {
            total += distance(path.get(n - 1), path.get(n));
        }
        return total;
    }

    /**
     * Area in square metres of the spherical polygon the points enclose (closed from the last point
     * back to the first). Each edge adds the signed spherical excess of the triangle it forms with
     * the north pole: with colatitude half-angle tangents t1, t2 and longitude step d,
     * tan(E/2) = t1 t2 sin d / (1 + t1 t2 cos d). Fewer than three points enclose nothing.
     */
    public static double enclosedArea(List<LatLng> path) {
        double excess = 0;
        int size = path.size();
        // An empty list skips the loop, so % size never divides by zero. Two points give edges
        // that cancel, so the total is 0.
        for (int n = 0; n < size; n++) {
            LatLng a = path.get(n);
            // The modulo closes the polygon from the last point back to the first.
            LatLng b = path.get((n + 1) % size);
            // Half the colatitude's tangent: 1 at the equator, 0 at the north pole.
            double t1 = Math.tan((Math.PI / 2 - Math.toRadians(a.latitude)) / 2);
            double t2 = Math.tan((Math.PI / 2 - Math.toRadians(b.latitude)) / 2);
            // The longitude step isn't wrapped. A step from 179 to -179 gives -358 degrees, whose
            // sine and cosine equal those of 2 degrees, so the excess is unchanged.
            double d = Math.toRadians(b.longitude - a.longitude);
            excess += 2 * Math.atan2(t1 * t2 * Math.sin(d), 1 + t1 * t2 * Math.cos(d));
        }
        // abs makes the result the same for clockwise and anticlockwise order. A 1 by 1 degree
        // square on the equator gives about 1.236e10 m².
        return Math.abs(excess) * EARTH_RADIUS * EARTH_RADIUS;
    }
}
