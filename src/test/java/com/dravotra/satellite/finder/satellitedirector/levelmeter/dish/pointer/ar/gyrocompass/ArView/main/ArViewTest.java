/*
 * Drives the AR satellite screen under Robolectric with shadow sensors and a simulated GPS
 * location. The helpers open the screen from home with permissions granted, feed rotation, gravity
 * and magnetic readings for a chosen camera direction, and read back marker positions, list rows
 * and stored check states. The tests cover marker placement and overlays, checking satellites,
 * image capture and sharing, the restart dialog when there is no position, and the channel lists
 * with Back and Up.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main;

import static org.junit.Assert.*;
import static app.satellite.ui.Satellite.satellites;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel.Hotbird;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel.SatchannelMain;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import app.compass.ar.ArSensorView;
import app.compass.overlay.HorizonView;
import app.compass.overlay.OrbitView;
import app.compass.overlay.SatelliteLabelView;
import app.satellite.GeoPoint;
import app.satellite.LookAngleCalculator;
import app.satellite.Satellite;
import app.satellite.ui.CameraPreview;
import app.satellite.ui.SatelliteAdapter;

/** The AR view and its channel lists, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ArViewTest {

    /**
     * JUnit builds a new instance for each test, so these fields and the sensors below are created
     * again for every test, before any activity exists.
     */
    Application app = RuntimeEnvironment.getApplication();
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * The sensors are registered during field initialisation, so all three exist before open()
     * creates the activity.
     */
    Sensor rotation = add(Sensor.TYPE_ROTATION_VECTOR), gravity = add(Sensor.TYPE_GRAVITY), magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);

    Sensor add(int type) {
        // Creates a shadow sensor of this type and registers it so the sensor manager can list it
        // and deliver events for it.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    /** Home's AR tool, camera permission granted, GPS on at 48.1N 11.6E. */
    Ar_View_MainActivity open(boolean gps) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // GPS is the only provider that can be on. With gps false there is no provider at all,
        // which is the case withoutPositionTheDialogRestartsTheApp checks.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Ar_View_MainActivity ar = Screens.openFromHome(R.id.ar_view, Ar_View_MainActivity.class).setup().get();
        if (gps) {
            // The location is sent after setup so that it reaches any listener registered while
            // the activity started.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.1);
            fix.setLongitude(11.6);
            shadowOf(locations).simulateLocation(fix);
        }
        // Runs the work posted by setup and by the location update before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return ar;
    }

    /** The phone's back camera turned to an azimuth and raised to an elevation (degrees). */
    void point(double azimuth, double elevation) {
        // The rotation vector is a quaternion (x, y, z, w) about the z axis by 90 - azimuth
        // degrees. For example, azimuth 90 gives (0, 0, 0, 1), and azimuth 180 gives a -90° turn,
        // (0, 0, -0.707, 0.707). The magnetic reading sent next is the same for every direction.
        double half = Math.toRadians(90 - azimuth) / 2;
        send(rotation, 0, 0, (float) Math.sin(half), (float) Math.cos(half));
        send(magnetic, 0, 20, -40);
        // Tilt is measured from lying flat. Elevation 0 gives tilt 90° and gravity (-9.81, 0, 0),
        // while elevation 90 gives (0, 0, 9.81). The 150 equal readings leave only 0.95^150 ≈
        // 0.05% of the previous smoothed gravity.
        double tilt = Math.toRadians(90 - elevation);
        // The view smooths gravity, 5% a reading.
        for (int n = 0; n < 150; n++) send(gravity, (float) (-9.81 * Math.sin(tilt)), 0, (float) (9.81 * Math.cos(tilt)));
    }

    void send(Sensor sensor, float... values) {
        // Builds one event carrying these values and delivers it to every listener registered for
        // that sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    List<SatelliteLabelView> labels(Ar_View_MainActivity ar) {
        // Keeps only the label markers, in the order of the markers vector, so index 0 is the
        // first label among them.
        return ar.arView.markers.stream().filter(m -> m instanceof SatelliteLabelView)
                .map(m -> (SatelliteLabelView) m).collect(Collectors.toList());
    }

    static String text(View row, int id) {
        // Reads the text of the TextView with this id inside a list row or other view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arViewPlacesMarkersFromSensorsOverTheCamera() {
        // Home starts without the camera permission, so the AR tap starts the permission request
        // instead of the AR screen.
        var home = Screens.home();
        home.findViewById(R.id.ar_view).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        Ar_View_MainActivity ar = open(true);
        FrameLayout frame = ar.findViewById(R.id.arFrame);
        // The preview is child 0 and the AR view child 1, so the FrameLayout draws the markers
        // over the camera picture.
        assertTrue(frame.getChildAt(0) instanceof CameraPreview && frame.getChildAt(1) == ar.arView);
        // Once the surface is gone, no preview starts on the released camera.
        CameraPreview preview = (CameraPreview) frame.getChildAt(0);
        preview.callback.surfaceCreated(preview.holder);
        // The camera is held here so its shadow can still be checked after the surface callbacks
        // below.
        Camera camera = CameraPreview.camera;
        preview.callback.surfaceDestroyed(preview.holder);
        preview.callback.surfaceChanged(preview.holder, 0, 640, 480);
        assertTrue(shadowOf(camera).isReleased() && !shadowOf(camera).isPreviewing());
        // Checks list row 76, whose marker becomes the only label. Its look angles are expected to
        // match those of a satellite at 13.0°E seen from the simulated location.
        ar.satelliteList.performItemClick(null, 76, 76);
        LookAngleCalculator hotbird = new LookAngleCalculator(new Satellite("Hot Bird", 13.0), new GeoPoint(11.6, 48.1));

        // Pointing straight at the satellite should put its label within 2 px of the screen centre
        // and leave the cursor unturned.
        point(hotbird.azimuth(), hotbird.elevation());
        assertEquals(String.format("Azimuth : %.2f° | Elevation : %.2f°", hotbird.azimuth(), hotbird.elevation()),
                ar.angleText.getText().toString());
        SatelliteLabelView label = labels(ar).get(0);
        int width = ar.arView.screenWidth, height = ar.arView.screenHeight;
        assertEquals(width / 2, label.getLeft(), 2);
        assertEquals(height / 2, label.getTop(), 2);
        assertEquals(0, ar.cursorView.getRotation(), 0);
        // The horizon is expected to be the last marker and the orbit the first.
        HorizonView horizon = (HorizonView) ar.arView.markers.lastElement();
        assertTrue(ar.arView.markers.get(0) instanceof OrbitView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        // The pitch is set directly on the static field instead of through sensor readings.
        ArSensorView.pitch = 10;
        ar.arView.draw(canvas);
        // The horizon turns with the pitch and leaves the canvas level for what is drawn next.
        assertTrue(canvas.getMatrix().isIdentity());

        // Turned 90 degrees left: the satellite is off screen to the right, and the cursor points right.
        point(hotbird.azimuth() - 90, hotbird.elevation());
        // Azimuth minus 90 puts the target 90 degrees to the right of the view direction. The
        // cursor rotation may differ from 90 by up to 5 degrees.
        assertTrue(label.getLeft() > width);
        assertEquals(90, ar.cursorView.getRotation(), 5);
        // Held level: the satellite is above the screen, the horizon in sight.
        point(hotbird.azimuth(), 0);
        assertTrue(label.getTop() < 0);
        assertTrue(horizon.getTop() > 0 && horizon.getTop() < height);
    }

    @Test
    public void checkingASatelliteStoresItAndShowsItsMarker() {
        // The list's rows draw also where the check states have not been opened yet.
        ListView rows = new ListView(app);
        rows.setAdapter(new SatelliteAdapter(app, List.of(satellites)));
        // Row 0 of the built-in list is expected to read NSS 9.
        assertEquals("NSS 9", text(rows.getAdapter().getView(0, null, rows), R.id.satname));
        Ar_View_MainActivity ar = open(true);
        // The Satellites button makes the list visible.
        ar.findViewById(R.id.btnSatellites).performClick();
        ListView list = ar.satelliteList;
        assertEquals(View.VISIBLE, list.getVisibility());
        // Intelsat 902 (62.0°E) at row 103.
        list.performItemClick(null, 103, 103);
        View row = list.getAdapter().getView(103, null, list);
        assertEquals("Intelsat 902", text(row, R.id.satname));
        assertEquals("62.0°E", text(row, R.id.satfrequency));
        assertTrue(((CheckBox) row.findViewById(R.id.CheckBox01)).isChecked());
        // Each checked row is stored under "check" plus its position in the "pref" preferences.
        assertTrue(app.getSharedPreferences("pref", 0).getBoolean("check103", false));
        assertEquals(1, labels(ar).size());
        assertEquals("Intelsat 902", labels(ar).get(0).label);
        // West longitudes are shown with a W suffix, as in row 62's 8.0°W.
        assertEquals("8.0°W", text(list.getAdapter().getView(62, null, list), R.id.satfrequency));

        list.performItemClick(null, 103, 103);
        // The key is read with default true, so passing proves that false was stored rather than
        // that the key is missing.
        assertFalse(app.getSharedPreferences("pref", 0).getBoolean("check103", true));
        // Unchecking the row also removes its marker.
        assertEquals(0, labels(ar).size());
    }

    @Test
    public void captureOffersToShareTheImageOrTellsItFailed() throws Exception {
        Ar_View_MainActivity ar = open(true);
        ar.findViewById(R.id.btnCapture).performClick();
        // This is the first dialog after Capture; its positive button shares the saved image.
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(ar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the image URI is that intent's EXTRA_STREAM.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI, read through the app's provider: a file URI may not leave the app.
        assertEquals("content", image.getScheme());
        // Not closed: closing a descriptor needs java.io opened to Robolectric on JDK 17.
        assertTrue(app.getContentResolver().openInputStream(image).readAllBytes().length > 0);
        assertFalse(saved.isShowing());

        // Pointing external storage at a missing path makes the next save fail.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/storage"));
        ar.findViewById(R.id.btnCapture).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // A different notice appears, and it closes itself within two seconds of looper time.
        assertTrue(notice != saved && notice.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notice.isShowing());
    }

    @Test
    public void withoutPositionTheDialogRestartsTheApp() {
        // With no GPS provider and no location, a dialog is expected right after opening.
        Ar_View_MainActivity ar = open(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(ar).getNextStartedActivity();
        // The positive button restarts from the splash screen with CLEAR_TOP, which clears the
        // activities above it in the task.
        assertTrue(restart.getComponent().getClassName().endsWith(".Splash_Activity"));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void channelListsOpenFromTheArViewAndBackAndUpReturn() {
        Ar_View_MainActivity ar = open(true);
        // startNext taps Channels once and consumes the intent that tap started.
        SatchannelMain sats = Screens.startNext(ar, R.id.btnChannels, SatchannelMain.class).setup().get();
        // A second tap while the channel list is open starts nothing. After Back finishes that
        // list, the tap at the end opens it again.
        ar.findViewById(R.id.btnChannels).performClick();
        assertNull(shadowOf(ar).getNextStartedActivity());
        ListView satList = sats.findViewById(R.id.SatteliteLS);
        // Five satellites are listed, and row 2 opens the channel list checked below.
        assertEquals(5, satList.getAdapter().getCount());
        satList.performItemClick(null, 2, 2);
        Intent next = shadowOf(sats).getNextStartedActivity();
        assertEquals(Hotbird.class.getName(), next.getComponent().getClassName());

        Hotbird hotbird = Robolectric.buildActivity(Hotbird.class, next).setup().get();
        ListView channels = hotbird.findViewById(R.id.SatteliteLS);
        View row = channels.getAdapter().getView(0, null, channels);
        assertEquals("Rai 1", text(row, R.id.sat_name));
        assertEquals("11766 H 27500", text(row, R.id.sat_pos));
        // Up runs Back.
        shadowOf(hotbird).clickMenuItem(android.R.id.home);
        assertTrue(hotbird.isFinishing());
        sats.onBackPressed();
        assertTrue(sats.isFinishing());
        ar.findViewById(R.id.btnChannels).performClick();
        assertEquals(SatchannelMain.class.getName(), shadowOf(ar).getNextStartedActivity().getComponent().getClassName());
    }
}
