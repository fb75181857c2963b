/*
 * Guides the user through compass calibration by playing a GIF from the assets and watching the
 * magnetometer's reported accuracy, not its readings. onCreate looks up the sensors and views and
 * starts the GIF thread, while onResume and onPause register and drop the listener for both
 * sensors. Each accuracy change from the magnetometer updates a quality text, fades one of three
 * smileys in and the others out, and shows a next button from MEDIUM up. At HIGH accuracy the
 * listener is dropped and the screen closes itself two seconds later.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder;

import android.animation.ObjectAnimator;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import java.io.IOException;
import java.io.InputStream;

public class CalibrateActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Filled in onCreate from the default sensors, and either can stay null on a device without
     * that sensor.
     */
    public Sensor accelerometer = null;
    public Sensor magnetometer = null;
    public SensorManager sensorManager = null;
    public GifImageView gifView;
    /**
     * One smiley is opaque at a time: onCreate starts with the bad one showing, and
     * onAccuracyChanged fades between them.
     */
    public ImageView goodSmileyView;
    public ImageView mediumSmileyView;
    public ImageView badSmileyView;


    /**
     * The Handler is built on the calling thread's looper, so finish() runs there 2000 ms after
     * HIGH accuracy is reached, leaving the perfect result on screen for that time.
     */
    private void finishAfterDelay(){
      new Handler().postDelayed( new Runnable() {
          @Override
          public void run() {
              finish();
          }

            },2000    );


    }

    /**
     * Closes the screen at once, without the delay used when calibration completes.
     */
    public void OnClick(View v){
        finish();



    }
 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     setContentView(R.layout.activity_calibration);

        this.sensorManager = (SensorManager)this.getSystemService( SENSOR_SERVICE );
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        goodSmileyView = (ImageView) findViewById(R.id.smiliyGut);
        mediumSmileyView = (ImageView) findViewById(R.id.smiliyMittel);
        badSmileyView = (ImageView) findViewById(R.id.smiliySchlecht);
        goodSmileyView.setAlpha(0f);
        mediumSmileyView.setAlpha(0f);
        badSmileyView.setAlpha(1f);

        gifView = (GifImageView) findViewById(R.id.gifImageView);
        try {
            InputStream inputStream = getAssets().open("unnamed.gif");
            // The buffer is sized from available() and filled by one read call, and the bytes are
            // then handed to the view.
            byte[] bytes = new byte[inputStream.available()];

            inputStream.read(bytes);
            inputStream.close();

            gifView.setBytes(bytes);

            // Set before the thread is created, so it is already on when the thread begins.
            gifView.animating = true;

            boolean canStart;

            // Start the animation thread only if a GIF is decoded and no thread is running yet
            if ((gifView.gif != null) && (gifView.animationThread == null) ){
                canStart = true;

            } else {
                canStart = false;
            }
            if ( canStart ) {


                Thread animationThread;

                animationThread = new Thread(gifView);
                // Stored on the view so the check above sees a running thread and does not start a
                // second one.
                gifView.animationThread = animationThread;

                animationThread.start();

            }

        } catch (IOException e) {
            // If the asset cannot be opened or read, the screen still works, only without the
            // animation.
            e.printStackTrace();
         }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while the screen is hidden; onResume registers both sensors again, so
        // the two calls pair up on each pause and resume.
        this.sensorManager.unregisterListener( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors are registered, but onAccuracyChanged filters by type and acts only on the
        // magnetometer.
        this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.sensorManager.registerListener( this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL );
    }

    /**
     * Readings are ignored; the listener is registered for its accuracy callbacks.
     */
    @Override
    public void onSensorChanged( SensorEvent event ) {
    }

    /**
     * Only the magnetometer's accuracy sets the display; the accelerometer's (mostly high) would
     * close the screen.
     */
    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy ) {
        if (sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) return;

        TextView txtQuality = (TextView) findViewById(R.id.txtQuality);
        // Example: LOW (1) gives the sufficient text, yet the second switch still shows the bad
        // smiley and the button check hides the button.
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                txtQuality.setText(R.string.accuracy_bad);
                break;

            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                txtQuality.setText(R.string.accuracy_sufficient);
                break;

            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                txtQuality.setText(R.string.accuracy_ok);

                break;

            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:

                txtQuality.setText(R.string.accuracy_perfect);

                this.finishAfterDelay();
                // Unregistering stops further accuracy callbacks, so a later drop in accuracy
                // cannot change the display during the wait before finish.
                this.sensorManager.unregisterListener( this );

                break;
        }
            float alpha_smiley_good;
            float alpha_smiley_medium;
            float alpha_smiley_bad;

            // Unlike the text switch, LOW is grouped with the bad cases, and default covers HIGH
            // plus any value not listed.
            switch (accuracy) {
                case SensorManager.SENSOR_STATUS_NO_CONTACT:
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    alpha_smiley_good = 0f;
                    alpha_smiley_medium = 0f;
                    alpha_smiley_bad = 1f;
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    alpha_smiley_good = 0f;
                    alpha_smiley_medium = 1f;
                    alpha_smiley_bad = 0f;
                    break;
                default:
                    alpha_smiley_good = 1f;
                    alpha_smiley_medium = 0f;
                    alpha_smiley_bad = 0f;
                    break;
            }

// Animate each smiley from its current alpha to the target alpha over 500ms
            ObjectAnimator animateBadSmiliy = ObjectAnimator.ofFloat(badSmileyView, View.ALPHA, alpha_smiley_bad);
            ObjectAnimator animateMediumSmiliy = ObjectAnimator.ofFloat(mediumSmileyView, View.ALPHA, alpha_smiley_medium);
            ObjectAnimator animateGoodSmiliy = ObjectAnimator.ofFloat(goodSmileyView, View.ALPHA, alpha_smiley_good);
            animateBadSmiliy.setDuration(500);
            animateMediumSmiliy.setDuration(500);
            animateGoodSmiliy.setDuration(500);
            animateBadSmiliy.start();
            animateMediumSmiliy.start();
            animateGoodSmiliy.start();

        Button btnNext =(Button) findViewById(R.id.button3);

        // The button shows only at MEDIUM or HIGH accuracy.
        if(accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM){

            btnNext.setVisibility(View.INVISIBLE);

        } else{btnNext.setVisibility(View.VISIBLE);}


    }
}
