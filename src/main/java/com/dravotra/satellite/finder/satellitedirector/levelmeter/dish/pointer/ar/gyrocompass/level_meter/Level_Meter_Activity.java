/*
 * Shows a two-axis bubble level. A one-off sizing task scales the bubble images to the measured
 * tube width. A task reposted every 50 ms then reads smoothed tilt from the compass sensor,
 * subtracts the stored calibration offsets, moves the tube bubbles and the center point, and
 * updates the angle text. The calibrate button saves the current tilt as level in activity-private
 * preferences, and a long click resets it to zero. Both tasks run on the main thread through
 * handlers created in onCreate. Pause, stop and destroy remove the sensor task, and pause and stop
 * also finish the activity, so each visit starts with a fresh onCreate.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.level_meter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.InterstitialAd;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.BaseActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.level_meter_Help;
import app.sensor.CompassSensor;

public class Level_Meter_Activity extends BaseActivity {
    public int bubbleSize;
    public ImageView centerPoint;
    public ImageView bubblePointVertical;
    public ImageView bubblePointHorizontal;
    public ImageView bubbleVertical;
    public ImageView bubbleHorizontal;
    public ImageView bubbleSurface;
    public ImageView bubbleGridVertical;
    public ImageView bubbleGridHorizontal;
    public ImageButton calibrateButton;
    /**
     * These offsets are subtracted from the sensor's smoothed X and Y before anything is drawn;
     * they are loaded from and saved to preferences under calibrateOffsetX and calibrateOffsetY,
     * and are zero when the level has never been calibrated.
     */
    public float calibrateOffsetX;
    public float calibrateOffsetY;
    public SharedPreferences preferences;
    public Handler startHandler;
    public Runnable layoutUpdater;
    public Handler sensorHandler;
    public Runnable sensorUpdater;
    public CompassSensor sensor;
    public TextView angleText;
    /**
     * Holds the calibrated tilt of the last sensor tick, clamped to ±9.8 on X and Y; Z is taken as
     * the sensor gives it, with no offset.
     */
    public float tiltX;
    public float tiltY;
    public float tiltZ;
    /**
     * Counts how many times onCreate has run, kept in preferences under viewCounter.
     */
    public int viewCount;
    public FrameLayout bannerContainer;
    public ProgressDialog progressDialog;
    public InterstitialAd backInterstitialAd;

    @Override
    public void onBackPressed() {
        // Only a loaded ad brings up the progress dialog and the ad; the back dispatch below runs
        // either way.
        if (backInterstitialAd.isAdLoaded()) {
            progressDialog.show();
            progressDialog.setMessage("Ad is Showing");
            backInterstitialAd.show();
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_meter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        backInterstitialAd = loadFacebookInterstitial();
        // getPreferences returns a file private to this activity class, so the calibration and the
        // counter are not shared with other screens.
        preferences = getPreferences(MODE_PRIVATE);
        sensor = new CompassSensor(this);

        centerPoint = (ImageView) findViewById(R.id.center_point);
        bubblePointHorizontal = (ImageView) findViewById(R.id.bubble_point_horizontal);
        bubbleHorizontal = (ImageView) findViewById(R.id.bubble_horizontal);
        bubblePointVertical = (ImageView) findViewById(R.id.bubble_point_vertical);
        bubbleVertical = (ImageView) findViewById(R.id.bubble_vertical);
        bubbleSurface = (ImageView) findViewById(R.id.bubble_surface);
        bubbleGridVertical = (ImageView) findViewById(R.id.bubble_grid_vertical);
        bubbleGridHorizontal = (ImageView) findViewById(R.id.bubble_grid_horizontal);

        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);
        calibrateButton = (ImageButton) findViewById(R.id.calibrateBtn);
        ImageButton positionOkBtn = (ImageButton) findViewById(R.id.positionOkBtn);
        positionOkBtn.setOnClickListener(v -> startActivity(new Intent(this, level_meter_Help.class)));
        angleText = (TextView) findViewById(R.id.angleTest);

        // size the bubble views once the layout has been measured
        startHandler = new Handler();
        // The 200 ms delay gives the first layout pass time to measure bubbleHorizontal; the task
        // runs once and is not posted again.
        startHandler.postDelayed(layoutUpdater = new LayoutSizeTask(), 200);

        // read the sensor data in a separate task
        sensorHandler = new Handler();
        // The 210 ms delay queues the first sensor run after the sizing task; from then on each
        // run posts itself again.
        sensorHandler.postDelayed(sensorUpdater = new SensorUpdateTask(), 210);

        calibrateButton.setOnLongClickListener(new Level_Meter_Activity.ResetCalibrationListener());
        calibrateButton.setOnClickListener(new Level_Meter_Activity.CalibrateClickListener());

        // Offsets saved by an earlier calibration survive restarts, and the default of 0 means no
        // correction.
        calibrateOffsetX = preferences.getFloat("calibrateOffsetX", 0);
        calibrateOffsetY = preferences.getFloat("calibrateOffsetY", 0);

        viewCount = preferences.getInt("viewCounter", 0);
        ++viewCount;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("viewCounter", viewCount);
        // commit writes synchronously on the main thread; because pause and stop finish the
        // activity, every return to this screen goes through onCreate and adds one.
        editor.commit();

        bannerContainer = findViewById(R.id.banner_container);
        loadFacebookBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending run ends the sensor loop, and finish closes the screen instead of
        // leaving it in the back stack.
        sensorHandler.removeCallbacks(sensorUpdater);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorHandler.removeCallbacks(sensorUpdater);
        // The sizing task may still be pending when the screen is paused within 200 ms.
        startHandler.removeCallbacks(layoutUpdater);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress dialog that onBackPressed shows before an ad, if it is still up.
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        sensorHandler.removeCallbacks(sensorUpdater);
        // Back with an ad loaded shows the dialog and finishes at once.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * resets the calibration on a long click of the calibrate button
     */
    public class ResetCalibrationListener implements View.OnLongClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onLongClick(View p1) {
            // Zeroing the fields takes effect on the next 50 ms tick, and the preference write
            // makes the reset last across restarts.
            calibrateOffsetX = 0;
            calibrateOffsetY = 0;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("calibrateOffsetX", 0);
            editor.putFloat("calibrateOffsetY", 0);
            editor.commit();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.calibrate_reset), Toast.LENGTH_SHORT).show();
            return true; // the long click is consumed
        }
    }

    /**
     * remember the current "tilt state" as "level"
     */
    public class CalibrateClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View p1) {
            // Calibration is refused when either raw reading has a size of 1 or more, about 5.8°
            // from flat (asin(1/9.82)). For example, smoothedX 0.4 and smoothedY -0.2 are
            // accepted, stored, and then subtracted from every later reading.
            if (Math.abs(sensor.smoothedX) >= 1 || Math.abs(sensor.smoothedY) >= 1) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.calibrate_error), Toast.LENGTH_LONG).show();
            } else {
                calibrateOffsetX = sensor.smoothedX;
                calibrateOffsetY = sensor.smoothedY;

                SharedPreferences.Editor editor = preferences.edit();
                editor.putFloat("calibrateOffsetX", calibrateOffsetX);
                editor.putFloat("calibrateOffsetY", calibrateOffsetY);
                editor.commit();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.calibrate_ok), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Set to half of bubbleSurface's size on each sensor tick and used as the home position of the
     * center point.
     */
    public int centerX = 0, centerY = 0;

    public class LayoutSizeTask implements Runnable {
        @Override
        public void run() {
            // A width of 100 px or less is taken as not yet laid out; nothing is then resized, and
            // since the task is not posted again, the default layout sizes stay.
            if (bubbleHorizontal.getWidth() > 100) {

                // set sizes for bubble elements.
                bubbleSize = (int) (bubbleHorizontal.getWidth() * 0.15);

                // With a width of 600, bubbleSize is 90, the vertical tube becomes 600 high and 90
                // wide, the surface becomes a 510 px square, and the center point becomes 88 px
                // (510/5.75, truncated).
                bubbleVertical.getLayoutParams().height = bubbleHorizontal.getWidth();
                bubbleVertical.getLayoutParams().width = bubbleSize;

                bubbleHorizontal.getLayoutParams().height = bubbleSize;

                bubblePointVertical.getLayoutParams().height = bubbleSize;
                bubblePointVertical.getLayoutParams().width = bubbleSize;

                bubblePointHorizontal.getLayoutParams().height = bubbleSize;
                bubblePointHorizontal.getLayoutParams().width = bubbleSize;

                bubbleGridVertical.getLayoutParams().height = bubbleSize;
                bubbleGridVertical.getLayoutParams().width = bubbleSize;
                bubbleGridVertical.setRotation(90);
                // The grid mark goes to the tube's midpoint, which is the tube top plus half its
                // length minus half the mark; with width 600 and bubbleSize 90 that is 255 px
                // below the top. Integer division truncates odd sizes.
                bubbleGridVertical.setY(bubbleVertical.getY() + bubbleHorizontal.getWidth() / 2 - bubbleSize / 2);

                bubbleGridHorizontal.getLayoutParams().height = bubbleSize;
                bubbleGridHorizontal.getLayoutParams().width = bubbleSize;
                bubbleGridHorizontal.setX(bubbleHorizontal.getX() + bubbleHorizontal.getWidth() / 2 - bubbleSize / 2);

                bubbleSurface.getLayoutParams().width = bubbleHorizontal.getWidth() - bubbleSize;
                bubbleSurface.getLayoutParams().height = bubbleHorizontal.getWidth() - bubbleSize;

                centerPoint.getLayoutParams().width = (int) ((bubbleHorizontal.getWidth() - bubbleSize) / 5.75);
                centerPoint.getLayoutParams().height = (int) ((bubbleHorizontal.getWidth() - bubbleSize) / 5.75);
                bubbleSurface.requestLayout();
                centerPoint.requestLayout();
            }
        }
    }

    public class SensorUpdateTask implements Runnable {
        @Override
        public void run() {
            // Calibration is applied before clamping, so the clamp limits the corrected value.
            tiltX = sensor.smoothedX - calibrateOffsetX;
            tiltY = sensor.smoothedY - calibrateOffsetY;
            tiltZ = sensor.smoothedZ;

            float absTiltX = Math.abs(tiltX);
            float absTiltY = Math.abs(tiltY);
            float absTiltZ = Math.abs(tiltZ);

            // Clamping to ±9.8 keeps tilt/9.82 inside asin's range of -1 to 1, so the angle never
            // becomes NaN; the largest angle shown is about 86°.
            if (tiltX > 9.8) {
                tiltX = 9.8f;
            }
            if (tiltX < -9.8) {
                tiltX = -9.8f;
            }
            if (tiltY > 9.8) {
                tiltY = 9.8f;
            }
            if (tiltY < -9.8) {
                tiltY = -9.8f;
            }
            // Each reading is treated as the share of gravity along that axis; for example, tiltX
            // 4.91 gives asin(0.5) = 30°.
            double angleX = Math.toDegrees(Math.asin(tiltX / 9.82));
            double angleY = Math.toDegrees(Math.asin(tiltY / 9.82));
            // Negative angles above -1 are set to 0, so the text never shows -0 and, for example,
            // -0.6 shows 0 rather than rounding to -1.
            if (angleX > -1 && angleX < 0) {
                angleX = 0;
            }
            if (angleY > -1 && angleY < 0) {
                angleY = 0;
            }
            // Past 55° on one axis, the text shows only the other axis; X is checked first, so
            // when both axes pass 55° only y is shown.
            if (Math.abs(angleX) > 55) {
                angleText.setText(String.format("y: %.0f°\n", angleY));
            } else if (Math.abs(angleY) > 55) {
                angleText.setText(String.format("x: %.0f°\n", angleX));
            } else {
                angleText.setText(String.format("x: %.0f°\ny: %.0f°", angleX, angleY));
            }
            // vertical bubble is off center to top
            if (tiltY > 9) {
                bubblePointVertical.setY(bubbleVertical.getY());
                bubblePointVertical.setImageResource(R.drawable.bubble_point);
                bubblePointVertical.setRotation(90);
                angleText.setRotation(0);
                // vertical bubble is off center to bottom
            } else if (tiltY < -9) {
                bubblePointVertical.setY(bubbleVertical.getY() + bubbleVertical.getHeight() - bubblePointVertical.getHeight() - 4);
                bubblePointVertical.setImageResource(R.drawable.bubble_point);
                bubblePointVertical.setRotation(270);
                angleText.setRotation(180);
                // vertical bubble normal
            } else {
                // The offset from the tube center is tiltY*height/23, subtracted so that positive
                // tilt moves the point up. With height 600 and tiltY 4.6 the point sits 120 px
                // above center, and at tiltY 9 it is about 0.39 of the height away, still inside
                // the tube.
                bubblePointVertical.setY(bubbleVertical.getY() + bubbleVertical.getHeight() / 2 - bubblePointVertical.getHeight() / 2 - ((tiltY * bubbleVertical.getHeight()) / 23));
                bubblePointVertical.setImageResource(R.drawable.bubble_round_surface);
                bubblePointVertical.setRotation(0);
            }
            // horizontal bubble is off center to right
            if (tiltX > 9) {
                bubblePointHorizontal.setX(bubbleHorizontal.getX() + bubbleHorizontal.getWidth() - bubblePointHorizontal.getWidth() - 4);
                bubblePointHorizontal.setImageResource(R.drawable.level_bubble_point_horizontal_bg);
                bubblePointHorizontal.setRotation(90);
                angleText.setRotation(90);
                // horizontal bubble is off center to left
            } else if (tiltX < -9) {
                bubblePointHorizontal.setX(bubbleHorizontal.getX());
                bubblePointHorizontal.setImageResource(R.drawable.level_bubble_point_horizontal_bg);
                bubblePointHorizontal.setRotation(270);
                angleText.setRotation(270);
                // horizontal bubble normal
            } else {
                // Uses the same 1/23 scale as the vertical tube, but the offset is added, so
                // positive tiltX moves the point right.
                bubblePointHorizontal.setX(bubbleHorizontal.getX() + bubbleHorizontal.getWidth() / 2 - bubblePointHorizontal.getWidth() / 2 + ((tiltX * bubbleHorizontal.getWidth()) / 23));
                bubblePointHorizontal.setImageResource(R.drawable.bubble_round_surface);
                bubblePointHorizontal.setRotation(90);
            }
            // point the vertical bubble sideways when the device is tilted along x
            if (tiltX > 7 || (tiltX > 3 && absTiltY > 4)) {
                // These checks run after the tube placement and override the image and rotation
                // chosen there, except while the other axis is pinned at 9 or more. For example,
                // tiltX 5 with tiltY 6 turns the vertical bubble into an arrow at 180°.
                if (absTiltY < 9) {
                    bubblePointVertical.setImageResource(R.drawable.bubble_point);
                    bubblePointVertical.setRotation(180);
                }
            } else if (tiltX < -7 || (tiltX < -3 && absTiltY > 4)) {
                if (absTiltY < 9) {
                    bubblePointVertical.setImageResource(R.drawable.bubble_point);
                    bubblePointVertical.setRotation(0);
                }
            }
            // point the horizontal bubble when the device is tilted along y
            if (tiltY > 7 || (tiltY > 3 && absTiltX > 4)) {
                // Mirrors the X rule: tilt along y past 7, or past 3 while |tiltX| is over 4, sets
                // the horizontal bubble's arrow to 0° or 180°.
                if (absTiltX < 9) {
                    bubblePointHorizontal.setImageResource(R.drawable.level_bubble_point_horizontal_bg);
                    bubblePointHorizontal.setRotation(0);
                }
            } else if (tiltY < -7 || (tiltY < -3 && absTiltX > 4)) {
                if (absTiltX < 9) {
                    bubblePointHorizontal.setImageResource(R.drawable.level_bubble_point_horizontal_bg);
                    bubblePointHorizontal.setRotation(180);
                }
            }
            centerX = bubbleSurface.getWidth() / 2;    // X Center position of the center point
            centerY = bubbleSurface.getHeight() / 2;    // Y Center position of the center point

            // centerX / 14 is integer division done before widening to float. For example, a 510
            // px surface gives centerX 255 and sensitivity 18, so tiltX 9.8 moves the point 176 px
            // right.
            float sensitivity = centerX / 14;                                // sensitivity of center point movement
            // The point is placed from the surface's half-size, not from the surface's own X and
            // Y, and tiltY is subtracted because screen Y grows downward.
            centerPoint.setX(centerX + (int) (tiltX * sensitivity) - centerPoint.getWidth() / 2);
            centerPoint.setY(centerY - (int) (tiltY * sensitivity) - centerPoint.getHeight() / 2);

            // green when level on both axes, or level on one axis while standing upright on the other
            if ((absTiltX < 0.06 && absTiltY < 0.06) || (absTiltX < 0.06 && absTiltY > 8) || (absTiltY < 0.06 && absTiltX > 8)) {
                angleText.setTextColor(Color.rgb(32, 255, 32));
            } else {
                angleText.setTextColor(Color.rgb(180, 180, 180));
            }
            // Posting again every 50 ms gives about 20 updates a second; the loop ends only when
            // onPause, onStop or onDestroy removes sensorUpdater.
            sensorHandler.postDelayed(sensorUpdater, 50);
        }
    }
}
