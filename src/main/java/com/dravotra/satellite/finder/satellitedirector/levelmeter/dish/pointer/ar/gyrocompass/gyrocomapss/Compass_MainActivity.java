/*
 * Keeps the latest accelerometer and magnetic-field readings and, on each sensor event, turns them
 * into a heading in degrees. The heading goes to the dial and to the text above it. The sensors
 * are registered only between onResume and onPause. DialView draws its face rotated by minus the
 * heading, so the face turns against the device while the mark at the top stays still. The weather
 * fragment is added only on a fresh start.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.views.Custom_Viewpager;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.views.Roboto_Font;

import app.util.GeoUtil;
import app.weather.chart.ChartRenderer;
import app.weather.ui.WeatherView;

/**
 * The compass screen: accelerometer and magnetic readings give the heading, which turns the dial
 * and is written above it with its compass point; below, a WeatherView in the pager shows the
 * position, address and weather.
 */
public class Compass_MainActivity extends Activity implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Both stay null until the first reading of their sensor arrives. They are copied out of each
     * event so that a later event cannot change the kept reading.
     */
    public float[] gravity, geomagnetic;
    /**
     * Scratch arrays reused on every event. rotationMatrix is the 3x3 matrix that
     * getRotationMatrix fills, and orientation receives azimuth, pitch and roll in radians from
     * getOrientation.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    /**
     * The last computed heading, in degrees from 0 up to but not including 360.
     */
    public float azimuth;

    public Roboto_Font headingText;
    public DialView dialView;
    public Custom_Viewpager weatherPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        headingText = (Roboto_Font) findViewById(R.id.heading_text);
        dialView = (DialView) findViewById(R.id.dial);
        weatherPager = (Custom_Viewpager) findViewById(R.id.weather_pager);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // After a restart the fragment manager puts the WeatherView back itself
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.weather_pager, new WeatherView()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors report at the UI rate to this one listener, and onSensorChanged tells them
        // apart by sensor type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters both sensors at once. gravity and geomagnetic keep their last values, so
        // after onResume the first new reading of either sensor is enough to produce a heading
        // again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // The heading needs one reading of each
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            // getRotationMatrix returns false when the readings cannot give a matrix, for example
            // in free fall. In that case the dial and text keep their previous heading.
            return;
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        // 0 to 360, clockwise from magnetic north
        azimuth = ((float) Math.toDegrees(orientation[0]) + 360.0F) % 360.0F;
        dialView.azimuth = azimuth;
        dialView.invalidate();
        // The number shown is truncated, so 359.7 shows as 359, while compassPoint is given the
        // unrounded value.
        headingText.setText(getString(R.string.compass_heading, (int) azimuth, GeoUtil.compassPoint(azimuth)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The compass dial, drawn with a ChartRenderer and turned by the heading so that its N points
     * north; the mark at the top is the heading.
     */
    public static class DialView extends View {

        /**
         * Indexed by degrees / 90 for 0, 90, 180 and 270.
         */
        public static final String[] POINTS = { "N", "E", "S", "W" };

        public final ChartRenderer renderer;
        public float azimuth;

        public DialView(Context context, AttributeSet attrs) {
            super(context, attrs);
            renderer = new ChartRenderer(context);
            renderer.labelPaint.setTypeface(renderer.typeface);
            renderer.valuePaint.setTypeface(renderer.typeface);
            renderer.valuePaint.setColor(Color.LTGRAY);
            renderer.arcPaint.setStyle(Paint.Style.STROKE);
            renderer.arcPaint.setColor(Color.WHITE);
            renderer.gridPaint.setColor(Color.WHITE);
            renderer.linePaint.setColor(Color.YELLOW);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Centre and radius are recomputed on every draw, so a change of view size takes
            // effect at once. For a 1000 by 800 view the radius is 800 × 0.45 = 360, and the
            // mark's top end sits 388.8 above the centre, inside the view.
            renderer.center = new Point(getWidth() / 2, getHeight() / 2);
            renderer.radius = Math.min(getWidth(), getHeight()) * 0.45F;
            float cx = renderer.center.x;
            float cy = renderer.center.y;
            float radius = renderer.radius;
            // Text sizes and stroke widths scale with the radius. With radius 360: labels 60,
            // numbers 36, ring 6, ticks 3.6 and mark 12.
            renderer.labelPaint.setTextSize(radius / 6.0F);
            renderer.valuePaint.setTextSize(radius / 10.0F);
            renderer.arcPaint.setStrokeWidth(radius / 60.0F);
            renderer.gridPaint.setStrokeWidth(radius / 100.0F);
            renderer.linePaint.setStrokeWidth(radius / 30.0F);

            // The rotation turns the dial by minus the heading about its centre. At heading 90 the
            // face turns 90° anticlockwise, which puts E at the top under the mark. restore()
            // undoes the rotation before the mark is drawn, so the mark stays put.
            canvas.save();
            canvas.rotate(-azimuth, cx, cy);
            canvas.drawCircle(cx, cy, radius, renderer.arcPaint);
            for (int degrees = 0; degrees < 360; degrees += 10) {
                // The renderer's angles start at the right, so north is at -90
                float angle = degrees - 90.0F;
                float cos = (float) Math.cos(Math.toRadians(angle));
                float sin = (float) Math.sin(Math.toRadians(angle));
                // Ticks are drawn every 10°. Those on multiples of 30 start further in, at 0.9 of
                // the radius instead of 0.95, so they are longer.
                float inner = degrees % 30 == 0 ? radius * 0.9F : radius * 0.95F;
                canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * radius, cy + sin * radius, renderer.gridPaint);
                // 0, 90, 180 and 270 get a letter, with N in red. The other multiples of 30 get
                // their degree number. The 10° and 20° ticks stay unlabelled.
                if (degrees % 90 == 0) {
                    renderer.labelPaint.setColor(degrees == 0 ? Color.RED : Color.WHITE);
                    renderer.drawLabel(canvas, angle, POINTS[degrees / 90], 0.88F);
                } else if (degrees % 30 == 0) {
                    renderer.drawUprightLabel(canvas, angle, String.valueOf(degrees), 0.65F, renderer.valuePaint);
                }
            }
            canvas.restore();
            // The heading mark is drawn after restore and is therefore not rotated: a vertical
            // line above the centre from 1.08 to 0.85 of the radius.
            canvas.drawLine(cx, cy - radius * 1.08F, cx, cy - radius * 0.85F, renderer.linePaint);
        }
    }
}
