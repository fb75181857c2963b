/*
 * Draws a fixed elevation diagram for the tracker's chosen satellite over a background scaled to
 * the view. From the centre a dashed line runs up and to the right at 45 degrees, ending at a
 * rotated satellite icon, and another runs to the right edge; a 45 degree pie slice lies between
 * them, with the rounded elevation in degrees written beside it. The drawn angle is always 45
 * degrees; only the text carries the real value. onUpdate stores the tracker from Satellite
 * updates and asks for a redraw, and onSizeChanged sets the centre that rotatePoint measures from.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import app.satellite.compass.CompassTracker;
import app.satellite.compass.PositionListener;
import app.satellite.compass.PositionNotifier;

@SuppressLint({"AppCompatCustomView"})
public class SatElevationView extends ImageView implements PositionListener {
    public RectF bounds = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    // Stays at (0, 0) until the first onSizeChanged, so points from rotatePoint are only right
    // after the view has a size.
    public Point center = new Point();

    // Null until the first Satellite update; until then onDraw draws only the background.
    public CompassTracker tracker;

    // Places the icon at radius width/2 along 45 degrees. For a 400 x 400 view the offset is 200 ×
    // 0.7071 ≈ 141.4, giving (341, 58) after truncation. Half the rotated bitmap's size is then
    // subtracted so the icon is centred on that point; rotating grows the bitmap's box, so the
    // rotated size is used, not the source size.
    public final void drawSatelliteIcon(Canvas canvas) {
        Point satPoint = new Point();
        satPoint = this.rotatePoint(new Float(this.getWidth() / 2), 0.7853981633974483);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.satellite_elevation);
        Matrix matrix = new Matrix();
        matrix.postRotate(45);
        Bitmap rotatedIcon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);
        satPoint.x -= rotatedIcon.getWidth() / 2;
        satPoint.y -= rotatedIcon.getHeight() / 2;
        canvas.drawBitmap(rotatedIcon, satPoint.x, satPoint.y, null);
    }

    // Builds the arc's box from the centre and a point at 4/5 of the width along 45 degrees, then
    // shifts it so it is centred on the view centre. For 400 x 400: radius 320, point (426, -26),
    // box 200..426 by -26..200, which is 226 wide; the shift of (-113, +113) gives 87..313 on both
    // axes, centred at (200, 200).
    private RectF getArcRect() {
        Point a = new Point();
        Point b = new Point();
        RectF r = new RectF();

        a.x = this.getWidth() / 2;
        a.y = this.getHeight() / 2;
        b = this.rotatePoint(new Float(this.getWidth() / 5) * 4.0F, 0.7853981633974483);
        r.top = b.y;
        r.left = a.x;
        r.right = b.x;
        r.bottom = this.getHeight() / 2;

        r.offset((-1 * r.width()) / 2, r.height() / 2);
        return r;
    }

    public final void loadBackground() {
        Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_satellitee);
        // Scaled to exactly the view's size, so this needs a positive width and height.
        img = Bitmap.createScaledBitmap(img, this.getWidth(), this.getHeight(), false);
        this.setImageBitmap(img);
    }

    // The angle is in radians, measured clockwise from straight up: x grows with sin and y shrinks
    // with cos, because screen y points down. Results are truncated to int.
    public final Point rotatePoint(Float r, Double angle) {
        Double radius = new Double(r);
        Point point = new Point();

        point.x = (int) (this.center.x + radius * Math.sin(angle));
        point.y = (int) (this.center.y - radius * Math.cos(angle));

        return point;
    }

    public Paint getPaint() {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setAntiAlias(true);
        p.setTextSize(16);
        p.setTypeface(Typeface.DEFAULT);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setAlpha(255);
        return p;
    }

    public SatElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until the view has a size; the background is set in onSizeChanged.
        if ((this.getWidth() > 0) && (this.getHeight()) > 0) {
            Paint p = this.getPaint();
            // Dashes of 10 px drawn, 5 px blank.
            p.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            Point pointA = new Point();
            Point pointB = new Point();

            if(this.tracker != null) {
                if(this.tracker.satellite != null) {
                    pointB = this.rotatePoint(new Float(this.getWidth() / 2), 0.7853981633974483);

                    Path linea = new Path();
                    pointA.x = this.getWidth() / 2;
                    pointA.y = this.getHeight() / 2;
                    linea.moveTo(pointA.x, pointA.y);
                    linea.lineTo(pointB.x, pointB.y);
                    canvas.drawPath(linea, p);

                    pointA.x = this.getWidth() / 2;
                    pointA.y = this.getHeight() / 2;
                    pointB.x = this.getWidth();
                    pointB.y = this.getWidth() / 2;

                    Path lineb = new Path();
                    lineb.moveTo(pointA.x, pointA.y);
                    lineb.lineTo(pointB.x, pointB.y);
                    canvas.drawPath(lineb, p);

                    drawSatelliteIcon(canvas);

                    RectF rectf = this.getArcRect();

                    // Android arc angles run clockwise from 3 o'clock, so a start of 315 with a
                    // sweep of 45 covers the wedge between the 45 degree line and the line to the
                    // right edge; useCenter true closes it as a pie slice.
                    canvas.drawArc(rectf, 360 - 45, 45, true, p);

                    Point pText = new Point();

                    // For 400 x 400 and the 226 wide arc box, the text starts at x = 200 + 113 =
                    // 313 and y = 200 - 45 + 3 = 158, just right of and above the slice.
                    pText.x = (this.getWidth() / 2) + (int)rectf.width()/2;
                    pText.y = (this.getHeight() / 2) - (int)rectf.height()/5 + 3;

                    Paint pWhiteText = new Paint();
                    pWhiteText.setStyle(Paint.Style.FILL);
                    pWhiteText.setColor(Color.BLACK);
                    pWhiteText.setAntiAlias(true);
                    pWhiteText.setTypeface(Typeface.DEFAULT);
                    // Scaled by scaledDensity, so the label follows the user's font size setting.
                    pWhiteText.setTextSize(16 * this.getResources().getDisplayMetrics().scaledDensity);

                    String text;
                    // Shows 0 until the tracker has a satellite position; otherwise the elevation
                    // rounded to whole degrees, so 32.6 becomes 33.
                    if (this.tracker.satellite == null || this.tracker.satellitePosition == null) {
                        text = "0";
                    } else {
                        int elevation = (int)Math.round(this.tracker.satellitePosition.elevation());
                        text = String.valueOf(elevation);
                    }

                    canvas.drawText(text + "°", pText.x, pText.y, pWhiteText);

                }


            } //Has satellite
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.bounds.left = 0;
        this.bounds.top = 0;
        this.bounds.right = w;
        this.bounds.bottom = h;

        // Truncated to whole pixels, so an odd size puts the centre half a pixel up and to the
        // left.
        this.center.x = (int)this.bounds.centerX();
        this.center.y = (int)this.bounds.centerY();

        // Decodes and scales the background once per size: setting it redraws the view, so a
        // draw must not set it. It cannot be created at zero width or height.
        if (w > 0 && h > 0)
            loadBackground();
    }

    @Override
    public void onUpdate(PositionNotifier sender, PositionNotifier.UpdateType updateType) {
        // Other update types are ignored; the cast expects Satellite updates to come from a
        // CompassTracker and throws ClassCastException otherwise.
        if(updateType == PositionNotifier.UpdateType.Satellite) {
            this.tracker = (CompassTracker)sender;
            this.invalidate();
        }
    }
}
