/*
 * Turns device sensor readings into an on-screen pointing view. Rotation-vector events give a
 * smoothed compass azimuth and a pitch, and gravity events give a tilt angle used as elevation.
 * Together these define a 29° by 19° window, which is published in static fields. On each gravity
 * event layoutMarkers moves every ArMarkerView into that window through azimuthToX and
 * elevationToY, and onDraw paints the visible ones. After any event the stored target direction is
 * projected through the same window to set or rotate the activity's cursor, the angle text is
 * updated and a redraw is posted.
 */
package app.compass.ar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

@SuppressLint({"InlinedApi", "DrawAllocation"})
public class ArSensorView extends View implements LocationListener, SensorEventListener {

    // Static and shared through the class; holds the heading in degrees, 22.4 until the first
    // rotation-vector event replaces it.
    public static float azimuth = 22.4f;
    public SensorManager sensorManager;
    public WindowManager windowManager;
    public int screenWidth;
    public int screenHeight;
    // Pixel height that elevationToY maps the 19° vertical window onto.
    public static float elevationScale;
    // Top of the vertical window, elevationAngle plus 9.5°; OrbitView uses it as the reference for
    // elevationToY.
    public static float elevationMax;
    public double elevationAngle;
    // Pixel width that azimuthToX maps the 29° horizontal window onto.
    public static float azimuthScale;
    public static float elevationMin;
    // Right edge of the display window, wrapped into 0–360 and paired with azimuthMinDisplay.
    public static float azimuthMax;
    // Markers placed by layoutMarkers and drawn by onDraw, both walking the Vector through
    // elements().
    public volatile Vector<ArMarkerView> markers;
    // Pitch in degrees from the rotation vector; HorizonView reads it to tilt the horizon.
    public static float pitch;
    public static String azimuthText;
    public String elevationText;
    public Ar_View_MainActivity activity;
    public static float azimuthMinDisplay;

    public SharedPreferences preferences;
    public NumberFormat nf;
    // State of the second, slower smoothing stage on gravity x and z; each gravity event moves
    // them 5% (smoothingFactor) toward the new reading.
    public double filteredX=0;
    public double filteredZ = 0;
    public float smoothingFactor = 0.05f;



    // Screen size comes from the default display, and sensors are registered here, so events start
    // arriving as soon as the view is built.
    public ArSensorView(Ar_View_MainActivity context) {
        super(context);
        this.markers = new Vector<>();
        this.activity=context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        registerSensors();
    }

    // Returns the horizontal pixel position of an azimuth inside the window from leftAzimuth to
    // rightAzimuth: the degrees past the left edge, divided by 29 and scaled by azimuthScale. When
    // left > right the window crosses north, so an azimuth at or below the right edge gets 360
    // added. With left 350 and right 19, azimuth 10 gives 10 - 350 + 360 = 20°, that is 20/29 of
    // azimuthScale, while 355 gives 5°. Azimuths outside the window yield values below 0 or above
    // azimuthScale.
    public static float azimuthToX(float leftAzimuth, float rightAzimuth, float azimuth) {
        float phide = 0;
        if (leftAzimuth > rightAzimuth) {
            if (azimuth > leftAzimuth) {
                phide = azimuth - leftAzimuth;
            } else if (azimuth <= rightAzimuth) {
                phide = azimuth - leftAzimuth + 360;
            } else {
                phide = azimuth - leftAzimuth;
            }
        } else {
            phide = azimuth - leftAzimuth;
        }

        return phide / 29 * azimuthScale;
    }

    // Maps an elevation to a vertical pixel offset that is 0 at tetaMax and elevationScale at
    // tetaMax - 19. tete is the elevation's height above the window bottom, negated, and the
    // result works out to elevationScale * (1 + tete / 19). With tetaMax 40, elevation 40 gives 0,
    // 30.5 gives elevationScale / 2 and 21 gives elevationScale; higher elevations go negative.
    public static float elevationToY(float tetaMax, float elevation)
    {
        float tete = tetaMax-19-elevation;
        return elevationScale - tete * -1 / 19 * elevationScale;
    }

    // Moves each output element a fraction alpha of the way toward the matching input element and
    // returns output, which is changed in place. A null output makes the method return input
    // itself, unfiltered. With alpha 0.7, an output of 0 and an input of 10 gives 7. output must
    // be at least as long as input.
    public float[] lowPassFilter( float[] input, float[] output, float alpha ) {
        if ( output == null ) return input;

        for ( int i=0; i<input.length; i++ ) {
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }
        return output;
    }


    public void registerSensors() {
        // All three types use SENSOR_DELAY_FASTEST, so onSensorChanged runs at the highest rate
        // the device offers for each type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
    }




    // Centres a 29° horizontal and 19° vertical window on az and el, then moves each marker to
    // where its own azimuth and elevation fall inside that window and marks it visible. An az of
    // -1 skips the pass. For example, az 5 gives edges 350.5 and 19.5 after wrapping, which
    // azimuthToX then treats as a window that crosses north.
    public void layoutMarkers(float az, float el) {

        if (az != -1) {

            float azimuthMin = (az - (29 / 2f));
            float azimuthMax = (az + (29 / 2f));

            if (azimuthMin < 0) {
                azimuthMin += 360;
            }

            if (azimuthMax > 360) {
                azimuthMax -= 360;
            }


            // Top of the vertical window; elevationToY counts 19° down from it, which keeps el in
            // the middle.
            float tetaMax = el + 9.5f;



            Enumeration e = markers.elements();
            Log.i("left", azimuthMin + " - " + azimuthMax);

                if (markers.size() != 0) {
                    while (e.hasMoreElements()) {
                        // Each marker is laid out in its own try, so a failure is logged and the
                        // remaining markers are still placed.
                        try {
                            ArMarkerView v = (ArMarkerView) e.nextElement();
                            v.visible = true;

                            v.layout(
                                (int) azimuthToX(azimuthMin, azimuthMax, v.azimuth),
                                    (int) elevationToY(tetaMax, v.elevation),
                                    v.getBottom(), v.getRight());

                        } catch (Exception e1) {
                            Log.e("ArLayout", e1.getMessage());
                        }
                    }
                }
        }

    }

    // Draws only markers that a layout pass has made visible, since the marker constructor sets
    // visible to false.
    @Override
    public void onDraw(Canvas canvas) {
        Enumeration e = markers.elements();
        while (e.hasMoreElements()) {
            ArMarkerView v = (ArMarkerView) e.nextElement();
            if (v.visible) {

                v.draw(canvas);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Serves as the button listener of the NaN dialog; the dialog callback finishes the activity
    // and the view callback does nothing.
    public class CloseAppListener implements OnClickListener, DialogInterface.OnClickListener

    {
        @Override
        public void onClick(View view) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }
    public float azimuth1 = 0;
    // Filtered gravity vector; gravity events update it in place through lowPassFilter, starting
    // from zeros.
    public float[]	gravity	= new float[3];
    public float smoothedAzimuth = 0;

    // Reused as the output array of getOrientation, so after each rotation-vector event it holds
    // azimuth, pitch and roll in radians.
    public float[] geomagnetic = new float[3];

    public float[]	rotationMatrix = new float[9];

    public double pointerRotation;
    // Handles all three sensor types in one pass. The rotation-vector branch updates heading and
    // pitch, and the gravity branch updates elevation and moves the markers. The code outside both
    // branches runs for every event and refreshes the display window, the cursor and the angle
    // text.
    @Override
    public void onSensorChanged(SensorEvent event) {

        nf = NumberFormat.getInstance(Locale.ENGLISH);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        float[] orientation = event.values;
    azimuth1 = ArSensorView.azimuth;

        if(event.sensor.getType()==Sensor.TYPE_ROTATION_VECTOR){
            SensorManager.getRotationMatrixFromVector(rotationMatrix,event.values);
            // Remapping to AXIS_X and AXIS_Y keeps the device's own axes, so the matrix comes out
            // unchanged.
            SensorManager.remapCoordinateSystem(rotationMatrix,SensorManager.AXIS_X, SensorManager.AXIS_Y,rotationMatrix);
            SensorManager.getOrientation(rotationMatrix,geomagnetic);

            // Converts the azimuth from radians to degrees in 0–360 and then turns it by 90°; a
            // reading of 300° becomes 390 and wraps to 30.
            ArSensorView.azimuth = (float) (Math.toDegrees(geomagnetic[0])+360)%360;
            azimuth +=90;
            if(azimuth>360)
                azimuth =  azimuth - 360;

            float azimuth1=azimuth;

            float azimuth1Smoothed = smoothedAzimuth;

            float speedFactor = 0.9f;

            float interceptThreshold = 30;

            // Smoothing moves the stored heading 90% of the way toward the new one (speedFactor).
            // Any change larger than 30° along the shorter arc jumps straight to the new heading
            // instead. For example, stored 100 and new 110 give 109.
            if(Math.abs(azimuth1Smoothed-azimuth1)<180){
                if(Math.abs(azimuth1Smoothed-azimuth1)>interceptThreshold){
                    azimuth1Smoothed = azimuth1;
                }
                else{
                    // Normal situation just do smoothing
                    azimuth1Smoothed = azimuth1Smoothed + speedFactor*(azimuth1-azimuth1Smoothed);
                }

            }else{
                // A raw difference of 180° or more means the shorter arc crosses north and
                // measures 360 minus that difference; the same 30° jump rule applies to that arc.
                if((360.0-Math.abs(azimuth1Smoothed-azimuth1))>interceptThreshold){
                    azimuth1Smoothed = azimuth1;
                }else{
                    // special case where a transition between 0 - 359 must be smothed
                    if(azimuth1Smoothed>azimuth1){
                        // With stored 355 and new 5, the new heading becomes 365, the stored one
                        // moves to 355 + 0.9 * 10 = 364, and the modulo brings it back to 4.
                        azimuth1 = azimuth1 + 360;
                        azimuth1Smoothed = azimuth1Smoothed+speedFactor*(azimuth1-azimuth1Smoothed);
                        azimuth1Smoothed= (azimuth1Smoothed +360)%360;
                    }else{
                        // With stored 5 and new 355, the arc is (360 - 355 + 5) % 360 = 10, so the
                        // stored heading becomes 5 - 9 = -4, which wraps to 356.
                        azimuth1Smoothed = azimuth1Smoothed-speedFactor*(((360-azimuth1) + azimuth1Smoothed) % 360);
                        azimuth1Smoothed= (azimuth1Smoothed +360)%360;
                    }
                }

            }

            smoothedAzimuth = azimuth1Smoothed;
           // The smoothed heading replaces the static azimuth that the rest of this method and
           // other classes read.
           azimuth = smoothedAzimuth;
            // getOrientation runs again only to read index 1, the pitch, in degrees.
            pitch = (float) Math.toDegrees(SensorManager.getOrientation(rotationMatrix, geomagnetic)[1]);


        }

        float[] accelerometerData = null;
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Only magnetic-field events fill accelerometerData; with a null output, lowPassFilter
            // hands back the cloned values unfiltered.
            accelerometerData = lowPassFilter(event.values.clone(), null, 0.7f);
        }
        if (accelerometerData != null)
            SensorManager.getRotationMatrix(new float[9], new float[9], gravity, accelerometerData);
            // Runs for every event, because the if above governs only the getRotationMatrix call;
            // the heading is formatted with two fraction digits in English format.
            azimuthText = nf.format(azimuth);


            // Text reading NaN means no usable heading was computed, so the user gets a dialog
            // whose only exit is closing the app.
            if (azimuthText.equals("NaN")){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

                // Setting Dialog Message
                alertDialog.setMessage("This application requires Accelerometer sensor in order to work properly. " +
                        "It seems that your device sensors are unavailable or missing. Please check your device's captors and restart the app, or try with an other mobile");

                // Setting Dialog Tittle
                alertDialog.setTitle("Accelerometer Captor unavailable");

                // Setting Icon to Dialog
                alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);

                // Dialog can't be dismissed by back press or outside touch
                alertDialog.setCancelable(false);

                // Adding a "Close App" Button to Alert Dialog
                alertDialog.setPositiveButton("Close App", new CloseAppListener());

                // Showing Alert Message
                AlertDialog d = alertDialog.create();
                d.show();


                // Unregistering without a sensor argument removes this listener from every sensor,
                // so no more events reach this method.
                sensorManager.unregisterListener(this);
            }

            // 14.5° on each side of the azimuth gives the 29° horizontal field of view
        azimuthMinDisplay = ArSensorView.azimuth - 14.5f;
        // azimuthMinDisplay and azimuthMax are static, so OrbitView projects through the same
        // window that the cursor check below uses.
        azimuthMax = (ArSensorView.azimuth + 14.5f);
        // Wrapping keeps both edges in 0–360; heading 350 gives edges 335.5 and 364.5, and the
        // second wraps to 4.5.
        if(azimuthMinDisplay<0){
            azimuthMinDisplay = (azimuthMinDisplay+360);
        }
        if(azimuthMax>360){
            azimuthMax = (azimuthMax -360);
        }


        if(event.sensor.getType()== Sensor.TYPE_GRAVITY){

             // First stage: each component moves 70% of the way to the new reading, and gravity is
             // updated in place.
             gravity = lowPassFilter(event.values.clone(), gravity,0.7f);

            // Second stage, on x and z only: with smoothingFactor 0.05, a filteredZ of 0 and a
            // gravity z of 9.8 gives 0.49.
            filteredZ = (gravity[2] * smoothingFactor + filteredZ * (1.0 - smoothingFactor));
            filteredX = (gravity[0] * smoothingFactor + filteredX * (1.0 - smoothingFactor));

            // tilt angle from the filtered gravity x/z components
            if (filteredZ != 0) {
                // Tilt in radians from the ratio of the filtered x and z components.
                elevationAngle = Math.atan(filteredX/filteredZ);
                elevationText = nf.format(elevationAngle);
            }
            else {
                // With z exactly 0 the ratio can't be taken, so the sign of x picks π/2 (x
                // negative) or 3π/2 (otherwise).
                if (filteredX < 0) {
                    elevationAngle = Math.PI / 2;
                    elevationText = nf.format(elevationAngle);
                }

                else if (filteredX >= 0) {
                    elevationAngle = 3 * Math.PI / 2;
                    elevationText = nf.format(elevationAngle);
                }
            }

            elevationAngle = elevationAngle * (180 / Math.PI);
            elevationText = nf.format(elevationAngle);

            // Shifts the angle by 90° toward zero: x equal to z gives 45°, shifted to -45; x equal
            // to -z gives -45, shifted to 45; x of 0 gives 0, shifted to -90.
            if (elevationAngle < 0){
                elevationAngle = elevationAngle +90;
            }
            else{
                elevationAngle = elevationAngle -90;
            }
            elevationText = nf.format(elevationAngle);

            // Vertical window of 19° centred on the tilt, published in static fields.
            elevationMax = (float) (elevationAngle + 9.5);
            elevationMin = (float) (elevationAngle - 9.5);

          // Markers are moved only here, so their positions update on gravity events, using the
          // latest smoothed heading.
          layoutMarkers(azimuth,(float)elevationAngle);
        }
        // Wraps a negative heading back into 0–360 before it is used below.
        azimuth = (azimuth<0?azimuth+360:azimuth);
        // The stored target direction is read from preferences as azim_prefs and elev_prefs, each
        // defaulting to 0.
        preferences = activity.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);

        // the stored target is on screen: plain cursor, otherwise point the cursor towards it
        if (!(azimuthToX(azimuthMinDisplay, azimuthMax, preferences.getFloat("azim_prefs",0)) >= screenWidth)
                && !(azimuthToX(azimuthMinDisplay, azimuthMax, preferences.getFloat("azim_prefs",0)) <= 0f)
                && !(elevationToY(elevationMax, preferences.getFloat("elev_prefs",0)) <= 0f)
                && !(elevationToY(elevationMax,preferences.getFloat("elev_prefs",0)) >= screenHeight)){

            Ar_View_MainActivity.cursorView.setBackgroundResource(R.drawable.cursor);
            Ar_View_MainActivity.cursorView.setRotation(0);

        }
        else {


            Ar_View_MainActivity.cursorView.setBackgroundResource(R.drawable.cursor);

            // Off-screen target: the offsets run from a point half the cursor's size past the
            // screen centre to the target's projected position.
            double deltaY = elevationToY(elevationMax,preferences.getFloat("elev_prefs",0))
                    - (screenHeight/2 + Ar_View_MainActivity.cursorView.getHeight()*0.5);
            double deltaX = azimuthToX(azimuthMinDisplay,azimuthMax,preferences.getFloat("azim_prefs",0))
                    - (screenWidth/2 + Ar_View_MainActivity.cursorView.getWidth()*0.5);

             // atan2(-1, 0) is -π/2, so the rotation is the target angle plus 90°: a target
             // straight to the right gives 90°, and one straight above gives 0.
             pointerRotation
                    = Math.atan2(deltaY, deltaX) - Math.atan2(-1, 0);


        Ar_View_MainActivity.cursorView.setRotation((float) (pointerRotation  * (180 / Math.PI)));

        }
            // The elevation part prints as null until the first gravity event sets elevationText.
            Ar_View_MainActivity.angleText.setText("Azimuth : " +azimuthText + "° | Elevation : " + elevationText + "°");

       // postInvalidate queues a redraw, so onDraw paints the markers at their new layout.
       postInvalidate();


    }
    // Location updates carry no data used here; they only trigger a redraw.
    @Override
    public void onLocationChanged(Location location) {
         postInvalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }




}
