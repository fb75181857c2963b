/*
 * Shows the satellite's azimuth by rotating the whole view. Each draw puts an azimuth bitmap
 * centred at the top and, when the view sits directly inside a Compass_View, a dashed white line
 * straight up from 60 px above its centre to that compass's radius. Satellite updates from a
 * CompassTracker make it visible and set its rotation to the satellite's azimuth, or hide it when
 * no satellite is set.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import app.satellite.compass.CompassTracker;
import app.satellite.compass.PositionListener;
import app.satellite.compass.PositionNotifier;

@SuppressLint({"AppCompatCustomView"})
public class Satellite_Azimuth_View extends ImageView implements PositionListener {
    // Set only in onAttachedToWindow when the direct parent is a Compass_View; while null, onDraw
    // leaves out the line.
    public Compass_View compassView;


    public Paint getPaint() {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setAlpha(255);
        return p;
    }

    public Satellite_Azimuth_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.satellite_azimuth);
        // Centred across the width, 5 px below the top.
        canvas.drawBitmap(img, this.getWidth()/2 - (img.getWidth()/2), 5, null);


        if(this.compassView != null) {
            Paint p = this.getPaint();
            p.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            Point pointA = new Point();
            pointA.x = this.getWidth()/2;
            pointA.y = (this.getHeight()/2) - 60;

            Point pointB = new Point();
            pointB.x = pointA.x;
            // With height 800 and radius 300 the line runs from y = 340 up to y = 100. If the
            // radius is still 0, before the compass has its scale view, the end lies at the
            // centre, below the start.
            pointB.y = (this.getHeight()/2) - this.compassView.getRadius().intValue();

            Path linea = new Path();
            linea.moveTo(pointA.x, pointA.y);
            linea.lineTo(pointB.x, pointB.y);
            canvas.drawPath(linea, p);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = this.getParent();
        if (parent instanceof Compass_View) {
            this.compassView = (Compass_View) this.getParent();
        }
    }

    // setRotation takes degrees clockwise about the view's pivot; a null azimuth fails when
    // unboxed.
    public void setAzimut(Integer azimuth) {
        this.setRotation(azimuth);
    }


    @Override
    public void onUpdate(PositionNotifier sender, PositionNotifier.UpdateType updateType) {
        CompassTracker dataSource = null;
        // Only Satellite updates change the view; Compass_View also forwards position and magnetic
        // updates, which are ignored here.
        if (updateType == PositionNotifier.UpdateType.Satellite) {
            if(sender instanceof CompassTracker) {
                dataSource = (CompassTracker)sender;
                if (dataSource.satellite != null) {
                    this.setVisibility(View.VISIBLE);
                    this.setAzimut(dataSource.getSatelliteAzimuth());
                } else {
                    this.setVisibility(View.INVISIBLE);
                }

            }
        }
    }
}
