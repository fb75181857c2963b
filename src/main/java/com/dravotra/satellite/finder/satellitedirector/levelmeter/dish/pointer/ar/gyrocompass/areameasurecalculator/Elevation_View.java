/*
 * Draws an elevation profile as a filled area graph. setElevationData stores the samples, and each
 * draw pass finds their minimum and maximum and writes both as labels on the left. Next to the
 * labels it draws a vertical axis, then scales the samples evenly across the remaining width and
 * between the top and bottom padding. setElevationData does not request a redraw, so new data
 * appears only on the next draw pass.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Elevation_View extends View {
    public final Paint textPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    /**
     * Null until setElevationData is called, and while it is null draw renders nothing extra. The
     * array is kept by reference.
     */
    public float[] elevations;

    public Elevation_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(28f);
        textPaint.setStrokeWidth(2f);
        textPaint.setColor(Color.BLACK);
        // An alpha of 32 out of 255 gives a faint translucent gray, so the fill under the curve
        // stays light.
        fillPaint.setColor(Color.argb(8 * 4, 128, 128, 128));
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (elevations == null) {
            return;
        }

        float min = elevations[0];
        float max = elevations[0];
        // Both bounds start at the first sample, so a value lower than min can never also be above
        // max, and the else-if loses nothing.
        for (float elevation : elevations) {
            if (elevation < min) {
                min = elevation;
            } else if (elevation > max) {
                max = elevation;
            }
        }

        // Labels are shown in feet unless metric units are selected; the graph itself uses raw values
        String minString = String.valueOf((int) (Map.useMeters ? min : min / 0.3048f));
        String maxString = String.valueOf((int) (Map.useMeters ? max : max / 0.3048f));
        Rect bounds = new Rect();
        textPaint.getTextBounds(minString, 0, minString.length(), bounds);
        int minStartX = bounds.width();
        textPaint.getTextBounds(maxString, 0, maxString.length(), bounds);
        int startX = Math.max(minStartX, bounds.width()) + getPaddingLeft() + 5;
        int width = getWidth();
        int height = getHeight();
        canvas.drawLine(startX, getPaddingTop(), startX, height - getPaddingBottom(), textPaint);
        canvas.drawText(minString, getPaddingLeft(), height - getPaddingBottom(), textPaint);
        // The baseline is pushed down by the label's height so the max label fits below the top
        // padding instead of being clipped.
        canvas.drawText(maxString, getPaddingLeft(), getPaddingTop() + bounds.height(), textPaint);

        // Flat data (all values equal) has no range to scale by; widening it by 1 either side
        // draws the profile at mid-height. The labels above keep the real values.
        if (max == min) {
            min -= 1;
            max += 1;
        }
        Path path = new Path();

        // From here on, width is the plot width between the axis and the right padding.
        width = (int) (((float) width) - startX - getPaddingRight());
        int viewHeight = (height - getPaddingBottom()) - getPaddingTop();
        // Despite its name, segmentWidth is the vertical plot height. A sample v maps to top + h -
        // (v - min) * h / (max - min). For example, with top 10, h 100, min 0, max 50 and v 25,
        // that gives 10 + 100 - 50 = 60.
        float segmentWidth = viewHeight;
        int x;
        // Values map so that max lands at the top padding and min at the bottom.
        path.moveTo(startX, (segmentWidth - ((elevations[0] - min) * segmentWidth / (max - min))) + getPaddingTop());
        for (x = 1; x < elevations.length; x++) {
            // Point x is placed at startX + x * width / (n - 1). With width 300 and 4 samples, the
            // points land at offsets 0, 100, 200 and 300. A single sample skips the loop.
            path.lineTo((startX + (((float) x) * width / (elevations.length - 1))), (segmentWidth - ((elevations[x] - min) * segmentWidth / (max - min))) + getPaddingTop());
        }
        // Drops to the bottom right, runs back along the bottom to the axis, then climbs to the
        // first point, so the closed shape covers the whole area under the curve.
        path.lineTo(startX + width, height - getPaddingBottom());
        path.lineTo(startX, (height - getPaddingBottom()));
        path.lineTo(startX, getPaddingTop() + (segmentWidth - ((elevations[0] - min) * segmentWidth / (max - min))));
        // Fill is drawn first so the black outline stays on top of the gray.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * No invalidate() happens here, so the caller must trigger a redraw for the data to show.
     */
    public void setElevationData(float[] elevations) {
        this.elevations = elevations;
    }
}
