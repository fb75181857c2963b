/*
 * Drives the compass screen through Robolectric. Fake sensors set the heading text and the dial. A
 * simulated GPS fix fills in latitude, longitude and altitude. A local weather server, reached
 * through the weather.server system property, supplies weather and sun times. One test checks that
 * the position still shows when nothing answers on that port. Another checks that the screen asks
 * for location permission and starts GPS updates only after the grant. Each test that uses the
 * property points it at its own port, and tearDown clears it.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.Screens;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.weather.model.SunTime;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the property so a later test does not reach a port left over from this one.
        System.clearProperty("weather.server");
    }

    /**
     * Binding port 0 on loopback makes the system pick a free port. The socket closes when the try
     * block ends, so the port is left unbound for the caller.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private Compass_MainActivity open() {
        // Sets up the screen through Screens.openFromHome, then idles the main looper so work
        // posted during setup has run.
        Compass_MainActivity compass = Screens.openFromHome(R.id.compass, Compass_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return compass;
    }

    /** Opens the compass with location permission and a GPS provider, feeds it a fix and waits for the task's answer. */
    private Compass_MainActivity fix(double lat, double lon, double alt) throws Exception {
        // Permission and the GPS provider are in place before open, so the activity finds them
        // when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Compass_MainActivity compass = open();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAltitude(alt);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        TextView latitude = compass.findViewById(R.id.latitude);
        // The answer arrives from a background task, so the loop sleeps in real time and idles the
        // main looper on each pass to run what the task posted. It stops once the latitude text is
        // set, or after 500 × 20 ms = 10 s.
        for (int i = 0; i < 500 && latitude.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return compass;
    }

    private static String text(Compass_MainActivity compass, int id) {
        return ((TextView) compass.findViewById(id)).getText().toString();
    }

    @Test
    public void sensorsTurnDialAndSetHeading() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        Compass_MainActivity compass = open();

        // Lying flat, magnetic north 100.5 degrees anticlockwise of the top edge: heading 100.5, east
        double heading = Math.toRadians(100.5);
        // Lying flat, gravity lies entirely on z.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[] {(float) (-20 * Math.sin(heading)), (float) (20 * Math.cos(heading)), -40}).build());

        assertEquals("100° E", text(compass, R.id.heading_text));
        assertEquals(100.5F, compass.dialView.azimuth, 0.1F);
    }

    @Test
    public void fixShowsPositionAndWeather() throws Exception {
        // The weather stand-in as the peer, on a free loopback port
        int port = freePort();
        // The first five values after the port reappear below as temperature, humidity, pressure,
        // minimum and maximum.
        WeatherServer.main(new String[] {String.valueOf(port), "21.5", "60", "1013", "18", "25", "800"});
        // Tells the app which address to fetch weather from.
        System.setProperty("weather.server", "http://localhost:" + port);

        Compass_MainActivity compass = fix(48.137, 11.575, 519.6);

        // 0.137° × 60 = 8.22′ gives 8′, and 0.22′ × 60 = 13.20″. For longitude, 0.575° × 60 =
        // 34.5′ gives 34′ 30.00″. Altitude 519.6 is shown rounded to 520.
        assertEquals("Latitude: 48°8'13.20\"", text(compass, R.id.latitude));
        assertEquals("Longitude: 11°34'30.00\"", text(compass, R.id.longitude));
        assertEquals("Altitude: 520 m", text(compass, R.id.altitude));
        assertEquals("Temperature: 21.5 °C", text(compass, R.id.temperature));
        assertEquals("Humidity: 60 %", text(compass, R.id.humidity));
        assertEquals("Pressure: 1013 hPa", text(compass, R.id.pressure));
        assertEquals("Min: 18.0 °C", text(compass, R.id.temp_min));
        assertEquals("Max: 25.0 °C", text(compass, R.id.temp_max));
        // The expected times come from the same server helper for today's UTC date, so the test
        // holds on any day. The values are seconds, hence the × 1000 for Date.
        long[] sun = WeatherServer.sunriseSunset(48.137, 11.575, LocalDate.now(ZoneOffset.UTC));
        assertEquals("Sunrise: " + SunTime.TIME_FORMAT.format(new Date(sun[0] * 1000)), text(compass, R.id.sunrise));
        assertEquals("Sunset: " + SunTime.TIME_FORMAT.format(new Date(sun[1] * 1000)), text(compass, R.id.sunset));
    }

    @Test
    public void withoutWeatherAnswerPositionStillShows() throws Exception {
        // Nothing listens there
        System.setProperty("weather.server", "http://localhost:" + freePort());

        Compass_MainActivity compass = fix(10.5, 20.25, 600);

        // 10.5° gives 10° and 0.5 × 60 = 30′, with no seconds left over.
        assertEquals("Latitude: 10°30'0.00\"", text(compass, R.id.latitude));
        assertEquals("Altitude: 600 m", text(compass, R.id.altitude));
        // A failed weather request shows this text and leaves the sun times empty, while the
        // position fields are still filled.
        assertEquals("No weather data", text(compass, R.id.temperature));
        assertEquals("", text(compass, R.id.sunrise));
    }

    @Test
    public void asksForPermissionAndStartsUpdatesOnceGranted() {
        // No permission is granted here, so no location listener is registered. The screen instead
        // starts a permission request for result with request code 1111.
        Compass_MainActivity compass = open();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        ShadowActivity.IntentForResult request = shadowOf(compass).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(permissions);
        // The extras carry the permission names and their grant results, in the form of a
        // permission-request answer.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(compass).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one GPS listener must exist after the grant.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }
}
