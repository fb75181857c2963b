package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.compass.ar.ArMarkerView;
import app.compass.ar.ArSensorView;
import app.compass.overlay.HorizonView;
import app.compass.overlay.OrbitView;
import app.compass.overlay.SatelliteLabelView;
import app.location.error.PositionRequestException;
import app.satellite.GeoPoint;
import app.satellite.LookAngleCalculator;
import app.satellite.compass.PositionListener;
import app.satellite.compass.PositionNotifier;
import app.satellite.ui.CameraPreview;
import app.satellite.ui.DialogDismissTask;
import app.satellite.ui.DismissListener;
import app.satellite.ui.RestartAppListener;
import app.satellite.ui.Satellite;
import app.satellite.ui.SatelliteAdapter;
import app.satellite.ui.ShareImageListener;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel.SatchannelMain;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * The AR view: the camera preview under an ArSensorView whose markers are the geostationary arc, a
 * label per satellite checked in the list and the horizon, placed from the current position. It
 * opens the satellite channel lists and saves the screen as an image to share.
 */
public class Ar_View_MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PositionListener {

    /**
     * The cursor; ArSensorView turns it toward the stored target when that is off screen.
     */
    public static ImageView cursorView;
    /**
     * The "Azimuth : .. | Elevation : .." text that ArSensorView writes.
     */
    public static TextView angleText;
    /**
     * 1 while SatchannelMain is open; SatchannelMain sets it back to 0 when it closes.
     */
    public static int activeScreen = 0;

    public CameraPreview cameraPreview;
    public ArSensorView arView;
    public ListView satelliteList;
    public SatelliteAdapter adapter;
    public SharedPreferences checkPreferences;
    /**
     * The satellite checked last; its look angles are stored as the cursor's target.
     */
    public Satellite target;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_view);
        // activeScreen is static and outlives activities, so a new instance resets it. Otherwise a
        // 1 left from before would block the channel button.
        activeScreen = 0;
        // cursorView and angleText are set before ArSensorView registers its sensors, since every
        // reading uses them.
        cursorView = (ImageView) findViewById(R.id.arCursor);
        angleText = (TextView) findViewById(R.id.arText);
        // The check states SatelliteAdapter shows.
        checkPreferences = getSharedPreferences("pref", MODE_PRIVATE);

        FrameLayout frame = (FrameLayout) findViewById(R.id.arFrame);
        cameraPreview = new CameraPreview(this);
        // The preview is added first, so later children draw over it.
        frame.addView(cameraPreview);
        // Added after the preview, so the markers draw over the camera picture.
        arView = new ArSensorView(this);
        frame.addView(arView);
        // The 29 by 19 degree view spans the whole screen.
        ArSensorView.azimuthScale = arView.screenWidth;
        ArSensorView.elevationScale = arView.screenHeight;

        // The list rows show the check states stored in checkPreferences.
        adapter = new SatelliteAdapter(this, Arrays.asList(Satellite.satellites));
        satelliteList = (ListView) findViewById(R.id.arSatList);
        satelliteList.setAdapter(adapter);
        satelliteList.setOnItemClickListener(this);

        findViewById(R.id.btnSatellites).setOnClickListener(this);
        findViewById(R.id.btnChannels).setOnClickListener(this);
        findViewById(R.id.btnCapture).setOnClickListener(this);

        // Built once before any fix, from whatever position locationInfo holds now; onUpdate
        // rebuilds them when a position arrives.
        buildMarkers();
        // The listener is registered before updates start, so the first fix already reaches
        // onUpdate.
        locationInfo.addListener(this);
        try {
            locationInfo.startLocationUpdates(locationManager);
        } catch (PositionRequestException e) {
            // Without location updates, the markers keep using the position they were built from.
            showPositionDialog();
        }
    }

    /**
     * Look angles of a list entry from the current position.
     */
    public LookAngleCalculator lookAngles(Satellite sat) {
        // The list entry's longitude is converted to double for the orbit-slot satellite.
        return new LookAngleCalculator(new app.satellite.Satellite(sat.name, (double) sat.longitude), locationInfo.position);
    }

    /**
     * Rebuilds the markers from the current position: the arc, a label per checked satellite,
     * then the horizon.
     */
    public void buildMarkers() {
        GeoPoint position = locationInfo.position;
        Vector<ArMarkerView> markers = new Vector<>();
        // The arc joins orbit slots 5 degrees apart where both ends are above the horizon; a piece
        // crossing north is left out, as its ends lie a whole turn apart on the screen.
        LookAngleCalculator previous = null;
        // Slots span 90 degrees of longitude each side of the user in 5 degree steps. That gives
        // 37 slots, so at most 36 pieces.
        for (int delta = -90; delta <= 90; delta += 5) {
            LookAngleCalculator point = new LookAngleCalculator(new app.satellite.Satellite("", position.longitude + delta), position);
            // Both ends must be at or above the horizon. An azimuth jump over 180 degrees, such as
            // 350 to 10, means the piece crosses north.
            if (previous != null && previous.elevation() >= 0 && point.elevation() >= 0
                    && Math.abs(previous.azimuth() - point.azimuth()) <= 180) {
                OrbitView orbit = new OrbitView(this);
                orbit.startAzimuth = previous.azimuth().floatValue();
                orbit.startElevation = previous.elevation().floatValue();
                orbit.endAzimuth = point.azimuth().floatValue();
                orbit.endElevation = point.elevation().floatValue();
                markers.add(orbit);
            }
            // Updated even when a piece is skipped, so the next piece starts from this slot.
            previous = point;
        }
        for (Satellite sat : Satellite.satellites) {
            // These are the same keys onItemClick toggles; an unset key counts as unchecked.
            if (checkPreferences.getBoolean("check" + sat.index, false)) {
                LookAngleCalculator angles = lookAngles(sat);
                SatelliteLabelView label = new SatelliteLabelView(this);
                label.label = sat.name;
                label.azimuth = angles.azimuth().floatValue();
                label.elevation = angles.elevation().floatValue();
                markers.add(label);
                // Only while the target is still checked. After it is unchecked, the stored target
                // keeps its last angles.
                if (sat == target) {
                    // These are the stored angles the cursor turns toward. commit writes them
                    // before the method returns.
                    getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", MODE_PRIVATE).edit()
                            .putFloat("azim_prefs", label.azimuth)
                            .putFloat("elev_prefs", label.elevation)
                            .commit();
                }
            }
        }
        markers.add(new HorizonView(this));
        arView.markers = markers;
        // postInvalidate may also be called off the UI thread.
        arView.postInvalidate();
    }

    /**
     * A tap on a satellite row checks or unchecks it, which adds or removes its marker.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Satellite sat = adapter.getItem(position);
        String key = "check" + sat.index;
        // Committed before buildMarkers, which reads the check states back from the preferences.
        boolean checked = !checkPreferences.getBoolean(key, false);
        checkPreferences.edit().putBoolean(key, checked).commit();
        if (checked) {
            // Unchecking leaves target as it was.
            target = sat;
        }
        buildMarkers();
        // Redraws the rows so the new check state shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSatellites:
                satelliteList.setVisibility(satelliteList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btnChannels:
                // A second tap before the channel list shows opens no second one.
                if (activeScreen == 0) {
                    // Set before starting the activity, so a quick second tap finds 1 and does
                    // nothing.
                    activeScreen = 1;
                    startActivity(new Intent(this, SatchannelMain.class));
                }
                break;
            case R.id.btnCapture:
                saveImage();
                break;
        }
    }

    /**
     * Saves the screen as myImage.png at the root of external storage and offers to share it; if
     * it can't be written, a notice says so and closes itself.
     */
    public void saveImage() {
        View root = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole window is drawn, including the camera preview and markers.
        root.draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStorageDirectory() + "/myImage.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            AlertDialog notice = new AlertDialog.Builder(this).setMessage("The image could not be saved").create();
            notice.show();
            // The notice closes itself after 2000 ms.
            new Handler().postDelayed(new DialogDismissTask(this, notice), 2000);
            // No share offer without a saved file.
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Image saved")
                .setMessage(file.getPath())
                .setPositiveButton("Share", new ShareImageListener(this))
                .setNegativeButton("Close", new DismissListener(this))
                .show();
    }

    /**
     * Without a position the markers stand for latitude and longitude 0; restarting the app asks
     * for the location permission again.
     */
    public void showPositionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Position unknown")
                .setMessage("The satellites are placed from your position. Turn on location and allow it for this app, then restart the app.")
                .setPositiveButton("Restart", new RestartAppListener(this))
                .setNegativeButton("Close", new DismissListener(this))
                .show();
    }

    @Override
    public void onUpdate(PositionNotifier tracker, PositionNotifier.UpdateType updateType) {
        // A new position moves every look angle.
        if (updateType == PositionNotifier.UpdateType.Position) {
            // Other update types leave the markers as they are.
            buildMarkers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sensors stop while the screen is hidden; onRestart registers them again.
        arView.sensorManager.unregisterListener(arView);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart follows only an onStop, so this pairs with the unregister there. The first
        // registration happens in ArSensorView itself.
        arView.registerSensors();
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the activity is torn down.
        locationManager.removeUpdates(locationInfo);
        super.onDestroy();
    }
}
