/*
 * Drives the dish-pointing screen: it reads the device heading and the chosen satellite's azimuth
 * from the shared locationInfo notifier, rotates a compass view, and tells the user which way to
 * turn the dish. The activity registers itself and two layout views as listeners, and onUpdate
 * reacts differently to magnetic, satellite, position and accuracy updates. Sensor and location
 * listening is tied to the resume/pause pair, and the map view's create and resume steps are
 * driven by hand through its lifecycle helper. The selected satellite is picked in a separate
 * activity, stored in private preferences by name, and restored when the map is ready.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.BaseActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.sat_Help_Activity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views.Compass_View;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views.MapView_Finder;

import app.satellite.compass.PositionListener;
import app.satellite.compass.PositionNotifier;
import app.satellite.compass.TypedRecord;
import app.satellite.Satellite;
import app.util.Helpers;
import app.location.error.PositionRequestException;
import app.location.error.LocationException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.CreateOperation;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ResumeOperation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Acts both as the map-ready callback for the embedded map and as a PositionListener; the same
 * locationInfo object feeds all displayed values.
 */
public class Satllitefinder_MainActivity extends BaseActivity implements OnMapReadyCallback, PositionListener {

    public Compass_View compassView;
    public ImageView helpImage;
    public TextView calibrateText;
    public TextView debugView;
    public TextView gradText;
    public TextView satPositionText;
    public TextView longitudeText;
    public TextView latitudeText;
    public TextView instructionText;
    public TextView whereText;
    public TextView turnText;
    public Button satelliteButton;

    public InterstitialAd interstitialAd;
    public FrameLayout bannerContainer;
    public ProgressDialog progressDialog;


    /**
     * Set once the low-accuracy branch has scheduled calibration, so the calibration screen opens
     * at most once until onDestroy resets it.
     */
    public Boolean calibrationShown = false;
    /**
     * Raw heading from the previous magnetic update, used to measure how far the heading moved
     * since then.
     */
    public Integer lastAzimuth = 0;
    /**
     * Remembers whether the last hint was on target, so the vibration fires only when the heading
     * first enters the ±1 window and not on every update inside it.
     */
    public boolean onTarget = false;
    /**
     * Stays false until onMapReady has set up the compass; the accuracy branch only schedules
     * calibration after that.
     */
    public Boolean compassReady = false;
    public Vibrator vibrator = null;

    /**
     * Stores the current satellite's name under the last_satellite key so onMapReady can look it
     * up again in Satellite.SATELLITES; nothing is written when no satellite is set.
     */
    public final void saveLastSatellite()
    {
        try {
            if (locationInfo.satellite != null) {
                SharedPreferences pref = Satllitefinder_MainActivity.this.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString(Satllitefinder_MainActivity.this.getString(R.string.last_satellite), locationInfo.satellite.name);
                // commit writes synchronously before returning; any exception is swallowed, so
                // saving never interrupts onPause or onDestroy.
                editor.commit();
            }
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Smoothed heading built by adding each reading's change to the previous value; null means the
     * next magnetic update restarts it from the raw heading.
     */
    public Integer calculatedAngle = null;
    /**
     * Recent smoothed headings, averaged before rotating the compass; trimmed in onUpdate so it
     * holds at most six entries.
     */
    public Queue<Integer> angleHistory = new LinkedList<>();
    public Queue<Integer> azimuthHistory = new LinkedList<>();

    /**
     * All three callbacks are empty; an instance is attached to each compass rotation animation.
     */
    public class AnimationEndListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Compares the device heading with the satellite azimuth and writes the turn direction, the
     * angle and its colour into the hint views.
     */
    public final void updateTurnHint()
    {
        // Without a positive satellite azimuth there is nothing to aim at, so the views are left
        // unchanged.
        if (locationInfo.getSatelliteAzimuth()<=0)
            return;

        // While no heading is known yet the hint keeps its previous content.
        Integer diff = 0;
        if (locationInfo.satellite != null && locationInfo.satellitePosition != null) {
            try
            {
                Integer heading = locationInfo.getHeading();
                // Second example of the formula: a heading of 10 against a satellite at 350 gives
                // (10-350+540)%360-180 = 20, so the hint is a coarse turn left in red. A
                // LocationException from getHeading leaves the views untouched.
                if (heading!=null)
                    diff= (heading - locationInfo.satellitePosition.getAzimuth() + 540) % 360 - 180;
            }
            catch (LocationException e)
            { return; }
        }

        // The displayed number is unsigned; the sign only picks the direction text.
        Integer absDiff = Math.abs(diff);
        instructionText.setText(R.string.Drehen_Sie_die_Antenne);
        turnText.setText(absDiff.toString() + "°");
        // Thresholds apply to the signed heading-minus-satellite difference, taken the short way
        // round (-180 to 179), so a heading of 350 against 10 is -20. Above 10 degrees the
        // hint is a coarse turn in red, between 2 and 10 it is a slow turn in blue, and within ±1
        // it counts as on target. A negative difference means the satellite lies clockwise of the
        // heading, hence turn right.
        if (diff<-10) {
            onTarget=false;

            whereText.setText(R.string.nach_rechts);
            turnText.setTextColor(Color.RED);
        }
        else if (diff>10) {
            onTarget=false;

            whereText.setText(R.string.nach_links);
            turnText.setTextColor(Color.RED);
        }
        else if (diff<-1) {
            onTarget=false;

            whereText.setText(R.string.lagnsam_nach_rechts);
            turnText.setTextColor(Color.BLUE);
        }
        else if (diff>1) {
            onTarget=false;

            whereText.setText(R.string.langsam_nach_links);
            turnText.setTextColor(Color.BLUE);
        }
        else
        {
            // Vibrates for 100 ms on the first update that lands on target; later updates inside
            // the window skip this because onTarget is already true.
            if (!onTarget) {
                Bitmap  bImage = BitmapFactory.decodeResource(getResources(),
                        R.drawable.sat2);
                if (vibrator != null) {

                    vibrator.vibrate(100);
                }
            }
            onTarget=true;
            whereText.setText(R.string.perfekt);
            turnText.setTextColor(Color.BLACK);
            turnText.setText("");
            instructionText.setText("");
        }


    }

    /**
     * Opens the satellite chooser with the current latitude and longitude, only when the compass
     * view exists in this layout.
     */
    public void onClick(View view) {


        if (findViewById(R.id.comapssView) != null) {

            Intent intent = new Intent(this, Select_satellite_Activity.class);
            intent.putExtra("MESSAGE_LATITUDE", locationInfo.copyPosition().latitude);
            intent.putExtra("MESSAGE_LONGITUDE", locationInfo.copyPosition().longitude);

            // Request code 10001 is what onActivityResult checks to read back the chosen
            // satellite.
            startActivityForResult(intent, 10001);
            // The interstitial is shown over the chooser only if it finished loading; the progress
            // dialog shown here is dismissed again in onResume.
            if (interstitialAd.isAdLoaded()) {
                progressDialog.show();
                progressDialog.setMessage("Ad is Showing");
                interstitialAd.show();

            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.satmain_new);

        // The compass view is set to draw a circle with a 2-pixel border; its map and locationInfo
        // are attached later in onMapReady.
        compassView = (Compass_View) findViewById(R.id.comapssView);

        compassView.setShapeCircle(true);
        compassView.drawCircle = true;
        compassView.invalidate();
        compassView.setBorderWidth(2);

        gradText = (TextView)findViewById(R.id.txtGrad);
        satPositionText = (TextView)findViewById(R.id.txtSatPosition);
        turnText = (TextView)findViewById(R.id.txtdrehen);
        instructionText = (TextView)findViewById(R.id.txtAnweisung);
        whereText = (TextView)findViewById(R.id.txtWohin);
        longitudeText = (TextView)findViewById(R.id.txtLaengengradVal);
        latitudeText = (TextView)findViewById(R.id.txtBreitengradVal);

        helpImage = (ImageView)findViewById(R.id.imgHelpHyperlink);
        calibrateText = (TextView)findViewById(R.id.txtCalibrate);

        debugView=(TextView)findViewById(R.id.debug);
        debugView.setVisibility(View.GONE);

        satelliteButton= (Button)findViewById(R.id.btnSatSelect);

        helpImage.setOnTouchListener(new HelpTouchListener());
        calibrateText.setOnTouchListener(new CalibrateTouchListener());


        // The elevation and azimuth views receive updates directly from locationInfo only if their
        // classes implement PositionListener.
        View elevationView = findViewById(R.id.elevationView);
        if (elevationView instanceof PositionListener)
            locationInfo.addListener((PositionListener) elevationView);

        View azimuthView = findViewById(R.id.azimuthView);
        if (azimuthView instanceof PositionListener)
            locationInfo.addListener((PositionListener) azimuthView);

        // enable hardware acceleration where the platform supports it
        if (Helpers.supportsHardwareAcceleration())
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // initialize a MapView and all the goodies that come with it
        MapView mapView = (MapView) findViewById(R.id.satFinderMapView);
        if (mapView != null)
        {
            // temporarily allow everything while the map view is created
            StrictMode.ThreadPolicy savedPolicy = StrictMode.getThreadPolicy();
            // The relaxed thread policy is a copy of the current one with every check allowed, and
            // the finally block restores the saved policy even if map creation throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(savedPolicy).permitAll().build());

            // initialize the mapview
            try
            {
                // Runs the map view's create step through its lifecycle helper; if no delegate
                // exists afterwards, the helper shows its Google Play unavailable message in the
                // map view.
                DeferredLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
                lifecycleHelper.runWithDelegate(savedInstanceState, new CreateOperation(lifecycleHelper, savedInstanceState));
                if (mapView.lifecycleHelper.delegate == null) {
                    DeferredLifecycleHelper.showGooglePlayUnavailableMessage(mapView);
                }
            }
            finally
            {
                // reset StrictMode to original values
                StrictMode.setThreadPolicy(savedPolicy);
            }

            // request the map asynchronously
            Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
            // If the delegate already exists the map is requested now and onMapReady arrives
            // asynchronously; otherwise this activity is queued in pendingCallbacks to be called
            // once a delegate appears.
            MapView.MapViewLifecycleHelper mapHelper = mapView.lifecycleHelper;
            LifecycleDelegate delegate = mapHelper.delegate;
            if (delegate != null) {
                MapView.MapViewLifecycleDelegate mapDelegate = (MapView.MapViewLifecycleDelegate) delegate;
                try {
                    // A RemoteException from the map service is rethrown as the unchecked
                    // RuntimeRemoteException.
                    mapDelegate.delegate.getMapAsync(new OnMapReadyCallbackWrapper(this));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                mapHelper.pendingCallbacks.add(this);
            }
        }


        // May be null; updateTurnHint checks for that before vibrating.
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        bannerContainer = (FrameLayout)findViewById(R.id.banner_container);
        loadFacebookBanner();
        // The dialog is cancelable and is shown only while an interstitial is displayed from
        // onClick.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        interstitialAd = loadFacebookInterstitial();


    }

    @Override
    public void onResume() {
        super.onResume();


        // Closes the dialog left open when an interstitial was shown before leaving this screen.
        progressDialog.dismiss();
        MapView mapView = (MapView_Finder) findViewById(R.id.satFinderMapView);
        if (mapView != null)
        {
            // tell the mapview we are resuming
            DeferredLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
            // Forwards the resume step to the map view the same way onCreate forwarded creation;
            // no saved state is passed.
            lifecycleHelper.runWithDelegate(null, new ResumeOperation(lifecycleHelper));
        }


        refreshPositionLayout();

        //Magnetfeldsensor
        sensorManager.registerListener(locationInfo, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        //Beschliniogungssensor
        sensorManager.registerListener(locationInfo, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        // checkSelfPermission returns a negative value when the permission is denied, so location
        // updates then wait for onRequestPermissionsResult with request code 1966.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) < 0) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1966);
        } else {
            try {
                locationInfo.startLocationUpdates(locationManager);
            } catch (PositionRequestException e) {
                showPositionError();
            }
        }

        // The contains check keeps this activity from being added again on every resume.
        if (!locationInfo.listeners.contains(this)) {
            locationInfo.listeners.add(this);
        }
        Log.d("Resume","resume");

    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        // Everything below depends on the compass view; without it compassReady stays false and no
        // satellite is restored.
        Compass_View compass = (Compass_View) findViewById(R.id.comapssView);
        if (compass != null) {

            // Links the compass to the map and to the shared locationInfo before any position is
            // pushed into locationInfo.
            compass.setup(map, locationInfo);
            Location lastKnownLocation = null;
            try {
                // try and get last known location to update where we're at quickly
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

            } catch (SecurityException se) {
                // without permission there is simply no initial position
            }

            // Feeding the cached fix through onLocationChanged shows a position before the first
            // live update arrives.
            if (lastKnownLocation != null) {
                locationInfo.onLocationChanged(lastKnownLocation);
            }


            try
            {
                // Looks up the saved satellite name in Satellite.SATELLITES with an exact
                // comparison; if no name matches, found stays null and setSatellite receives null.
                SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
                String name = pref.getString(this.getString(R.string.last_satellite), "");

                Satellite found = null;
                for(TypedRecord record:Satellite.SATELLITES)
                    if (((Satellite) record).name.compareTo(name)==0) {
                        found = (Satellite) record;
                        break;
                    }

                locationInfo.setSatellite(found);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // From here on the accuracy branch of onUpdate may schedule the calibration screen.
            compassReady = true;
        }
    }
    public void refreshPositionLayout() {
        LinearLayout layoutPosition = (LinearLayout) findViewById(R.id.layoutPosition);
        TextView layoutError = (TextView) findViewById(R.id.idErrorText);
    }
    /**
     * Writes the no-position message into the error text view when that view is present in the
     * layout.
     */
    public final void showPositionError() {
        refreshPositionLayout();
        TextView error = (TextView) findViewById(R.id.idErrorText);

        if (error != null) {
            error.setText(R.string.error_msg_no_pos);
        }
    }
    public class CalibrateRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(Satllitefinder_MainActivity.this, CalibrateActivity.class));
        }
    }
    /**
     * Posts the calibration start on a Handler for the current thread: immediately when
     * calibrateNow is true, otherwise after 1000 ms.
     */
    public void scheduleCalibrate(boolean calibrateNow) {
        Handler calibrateHandler = new Handler();

        CalibrateRunnable calibrateRunnable = new Satllitefinder_MainActivity.CalibrateRunnable();

        Integer delay = 1000;
        if (calibrateNow)
            delay=0;

        calibrateHandler.postDelayed(calibrateRunnable, delay);
    }
    public class CalibrateTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // A tap brings several events (down, up): only the lift opens the calibration screen.
            if (event.getAction() == MotionEvent.ACTION_UP)
                scheduleCalibrate(true);
            // Returning true consumes ACTION_DOWN as well, which keeps the following ACTION_UP
            // coming to this listener.
            return true;
        }
    }
    public class HelpTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
                startActivity(new Intent(Satllitefinder_MainActivity.this, sat_Help_Activity.class));
            // Also consumes every event so that the lift is delivered and opens the help screen.
            return true;
        }
    }
    @Override
    public void onUpdate(PositionNotifier notifier, PositionNotifier.UpdateType updateType) {
        // Magnetic updates smooth and display the heading, satellite updates show the azimuth and
        // name, position updates show coordinates, and accuracy updates may start calibration.
        if (updateType == PositionNotifier.UpdateType.MageticPosition) {
            try {
                Integer correctAngle =0;
                try {
                    correctAngle=locationInfo.getHeading();
                    Integer fromAngle = lastAzimuth;
                    Integer toAngle = correctAngle;

                    // Flags a wrap across the 0/360 boundary when the previous and current heading
                    // differ by more than 40, which only a wrap-around produces within one sensor
                    // step. The later branches then shift one end by -360 so the difference stays
                    // small. For example, going from 350 to 5 turns 350 into -10, giving a
                    // difference of -15 instead of 345.
                    Boolean turn = Math.max(lastAzimuth.intValue(), correctAngle.intValue()) - Math.min(lastAzimuth.intValue(), correctAngle.intValue()) > 40; // escape from 0 <-> 360 jump
                    if (turn) {
                        Log.d("Nulldurchgang","wahr");
                       if (Math.abs(fromAngle.intValue()) < Math.abs(correctAngle.intValue())) {
                            toAngle = Math.abs(correctAngle.intValue()) - 360;
                        }
                        else
                        {
                            fromAngle = Math.abs(fromAngle.intValue()) - 360;
                        }
                    }


                    Integer angle = null;
                    // Reverse wrap example: going from 5 to 350 turns 350 into -10, giving a
                    // difference of 15.
                    Integer difference = fromAngle - toAngle; // change since the last reading
                    Log.d("von:",fromAngle.toString());
                    Log.d("nach:",new Integer(toAngle).toString());
                    Log.d("dif:",difference.toString());
                    // Worked step: with calculatedAngle 100, previous heading 90 and new heading
                    // 95, the difference is -5 and the new value is 100 - (-5) = 105. This value
                    // may leave 0 to 359, since only changes are added.
                    if (calculatedAngle == null) {
                        angle = toAngle; // the calculated angle is not set -> set to actual angle
                    } else {
                        angle = calculatedAngle.intValue() - difference.intValue();
                    }
                    calculatedAngle = angle;

                    Integer averageAngle = 0;
                    // Removing before adding when the size exceeds five caps the queue at six
                    // entries.
                    if (angleHistory.size() > 5)
                        angleHistory.remove();

                    angleHistory.add(calculatedAngle);
                    for (Integer his : angleHistory) {
                        averageAngle += his.intValue();
                    }
                    Integer size = angleHistory.size();
                    // Integer division truncates the mean, e.g. 10, 12 and 14 average to 12; the
                    // queue is never empty here because a value was just added.
                    averageAngle = averageAngle / size;

                    if (azimuthHistory.size() > 5)
                        azimuthHistory.remove();

                    Integer azimuth = averageAngle;

                    Log.d("calculatedAngle:",calculatedAngle.toString());
                    // Start and end angles are equal, so the compass jumps to the negated average,
                    // turning against the device so it keeps pointing the same way.
                    RotateAnimation ra = new RotateAnimation(
                            azimuth.intValue() * -1,
                            azimuth.intValue() * -1,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

                    // how long the animation will take place
                    ra.setDuration(250);

                    // keep the rotation after the animation ends
                    ra.setFillAfter(true);

                    // Start the animation
                    ra.setAnimationListener(new AnimationEndListener());
                    compassView.startAnimation(ra);
                    // The raw heading, not the smoothed or shifted one, is kept for the next wrap
                    // check and shown in gradText.
                    lastAzimuth = correctAngle;


                    gradText.setText(new Integer(correctAngle).toString() + "°");
                    updateTurnHint();
                } catch (LocationException e) {
                } catch (ArithmeticException e) {
                }
            } catch (Exception e2) {
            }
        } else if (updateType == PositionNotifier.UpdateType.Satellite) {
            // Only a positive satellite azimuth is displayed; otherwise the azimuth text and turn
            // hint keep their previous content.
            if (locationInfo.getSatelliteAzimuth()>0) {
                satPositionText.setText(getString(R.string.azimuth) + " " + locationInfo.getSatelliteAzimuth().toString() + "°");
                updateTurnHint();
            }

            // The select button shows the current satellite's name once one is set.
            if (locationInfo!=null)
                if (locationInfo.satellite!=null)
                    satelliteButton.setText(locationInfo.satellite.name);
        }
        else if (updateType == PositionNotifier.UpdateType.Position) {
            // The pattern prints three decimals, e.g. 48.13721 becomes 48.137.
            DecimalFormat df = new DecimalFormat("##0.000");
            latitudeText.setText(df.format(locationInfo.copyPosition().latitude));
            longitudeText.setText(df.format(locationInfo.copyPosition().longitude));
        }
        else if (updateType == PositionNotifier.UpdateType.Accuracy) {
            TextView calibrateText = (TextView) findViewById(R.id.txtCalibrate);
            ViewGroup calibrateView = (ViewGroup) findViewById(R.id.calibrateView);
            ViewGroup turnView = (ViewGroup) findViewById(R.id.turnDisplay);
            // The calibrate panel is hidden on every accuracy update, whatever the accuracy is.
            calibrateView.setVisibility(View.INVISIBLE);

            try {
                int accuracy = locationInfo.accuracy;
                if (accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                    // Calibration opens after a one-second delay at most once per activity
                    // instance, and only after onMapReady has finished.
                    if (compassReady && !calibrationShown) {
                        calibrationShown = true;
                        scheduleCalibrate(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onClick; a cancelled or empty result keeps the current
        // satellite.
        if (requestCode == 10001) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK && data != null) {
                Satellite selected = (Satellite) data.getSerializableExtra("MESSAGE_SELECTED_SATELLITE");

                // A missing extra leaves the current satellite unchanged.
                if (selected != null) {
                    locationInfo.setSatellite(selected);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial; the satellite name is saved again so it survives a destroy
        // without a prior save.
        if(interstitialAd != null)
            interstitialAd.destroy();

        // Resetting the flag lets a new instance schedule calibration again.
        saveLastSatellite();
        calibrationShown = false;
        super.onDestroy();


    }
    /**
     * Opens calibration directly, without the handler delay used by scheduleCalibrate.
     */
    public void onManualCalibrate(View e) {
        Intent i = new Intent(this, CalibrateActivity.class);
        startActivity(i);
    }




    @Override
    public void onPause() {
        // Stops all sensor and location callbacks into locationInfo; onResume registers them
        // again.
        sensorManager.unregisterListener(locationInfo);
        locationManager.removeUpdates(locationInfo);
        saveLastSatellite();
        // Clearing the smoothed angle makes the first reading after resume start from the raw
        // heading instead of adding to a stale value.
        calculatedAngle=null;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles the request started in onResume; permissions and grantResults are walked in
        // parallel by the index i.
        if (requestCode == 1966) {
            int i = 0;
            // Location updates start only for the fine location entry that was granted; a failure
            // to start shows the no-position message.
            for (String value : permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && value.compareToIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    try {
                        locationInfo.startLocationUpdates(locationManager);
                    } catch (PositionRequestException e) {
                        showPositionError();
                    }
                }
                i++;
            }
        }

        // Other request codes pass straight to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
