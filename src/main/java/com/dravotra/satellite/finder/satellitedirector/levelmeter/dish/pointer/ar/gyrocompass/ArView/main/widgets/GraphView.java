/*
 * Draws a chart on a fixed 0 to 100 vertical scale. It draws horizontal grid lines and labels from
 * yLabels, vertical grid lines and labels from xLabels, then the values as bars or as a polyline,
 * each coloured by its trend against the value before it. The title appears either as a small
 * header or as a large embossed watermark. setData or the public fields supply the data, and
 * onDraw reads it on every draw. A single shared Paint is changed step by step, so colour,
 * alignment and stroke carry over from one step to the next.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class GraphView extends View {
    public static final int ORIGIN = 0;
    public String[] xLabels = new String[0];
    public String[] yLabels = new String[0];
    public String title = "";
    public float[] values = new float[0];
    public boolean fillBars = true;
    public boolean showWatermark = true;
    public Paint paint = new Paint();

    public GraphView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * The scale is fixed. A value of 0 lands on the bottom grid line and 100 on the top one.
     */
    private float getMax() {
        return 100.0f;
    }

    private float getMin() {
        return 0.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setTypeface(Typeface.SANS_SERIF);
        // border is a 20 px margin above and below the plot. horstart keeps 40 px on the left for
        // the y labels. The width is reduced by 1 so that a line at the last x still falls inside
        // the view.
        float border = 20.0f;
        float horstart = 40.0f;
        float height = (float) getHeight();
        float width = ((float) getWidth()) - 1.0f;
        float max = getMax();
        float min = getMin();
        float diff = max - min;
        float graphheight = height - (2.0f * border);
        float graphwidth = width - horstart;
        this.paint.setTextAlign(Align.LEFT);
        // There are vers intervals between the grid lines. With 5 labels on a 200 px view,
        // graphheight is 160 and the lines fall at y = 20, 60, 100, 140 and 180. Label 0 is drawn
        // at the top.
        int vers = this.yLabels.length - 1;
        for (int i = 0; i < this.yLabels.length; i++) {
            this.paint.setColor(Color.DKGRAY);
            float y = ((((float) i) * graphheight) / ((float) vers)) + border;
            canvas.drawLine(horstart, y, width, y, this.paint);
            this.paint.setColor(Color.WHITE);
            canvas.drawText(this.yLabels[i], 0.0f, y, this.paint);
        }
        int hors = this.xLabels.length - 1;
        for (int i = 0; i < this.xLabels.length; i++) {
            this.paint.setColor(Color.DKGRAY);
            // With 3 x labels and a graphwidth of 400, the lines fall at x = 40, 240 and 440.
            float x = ((((float) i) * graphwidth) / ((float) hors)) + horstart;
            canvas.drawLine(x, height - border, x, border, this.paint);
            // The first label is left-aligned, the last right-aligned and the rest centred, so the
            // end labels stay inside the view.
            this.paint.setTextAlign(Align.CENTER);
            if (i == this.xLabels.length - 1) {
                this.paint.setTextAlign(Align.RIGHT);
            }
            if (i == 0) {
                this.paint.setTextAlign(Align.LEFT);
            }
            this.paint.setColor(Color.WHITE);
            // The baseline at height - 4 places the x labels in the bottom margin.
            canvas.drawText(this.xLabels[i], x, height - 4.0f, this.paint);
        }
        // The small header title is drawn only when there is no watermark. Its baseline sits 4 px
        // above the plot.
        if (!this.showWatermark) {
            this.paint.setTextAlign(Align.CENTER);
            canvas.drawText(this.title, horstart + (graphwidth / 2.0f), border - 4.0f, this.paint);
        }
        // diff is used as a divisor. With the fixed range it is 100, so this test always passes.
        if (max != min) {
            this.paint.setColor(Color.LTGRAY);
            if (this.fillBars) {
                // Each bar takes graphwidth / n and is drawn 1 px narrower to leave a gap. Its top
                // is border + graphheight - scaled value: with value 75, graphheight 160 and
                // border 20, the top is 20 + 160 - 120 = 60.
                float bwidth = graphwidth / ((float) this.values.length);
                for (int i = 0; i < this.values.length; i++) {
                    this.paint.setColor(getTrendColor(this.values, i));
                    float x2 = horstart + (((float) i) * bwidth);
                    canvas.drawRect(x2, (border - (((this.values[i] - min) / diff) * graphheight)) + graphheight, (x2 + bwidth) - 1.0f, height - 19.0f, this.paint);
                }
            } else {
                // Line mode joins bar centres offset by 1 px. Segment i takes the trend colour of
                // value i, and lastXVal keeps the previous point's scaled height.
                this.paint.setStrokeWidth(3.0f);
                float lastXVal = 0.0f;
                float bwidth = graphwidth / ((float) this.values.length);
                float hbwidth = bwidth / 2.0f;
                for (int i = 0; i < this.values.length; i++) {
                    this.paint.setColor(getTrendColor(this.values, i));
                    float ypos = ((this.values[i] - min) / diff) * graphheight;
                    if (i > 0) {
                        canvas.drawLine(horstart + 1.0f + (((float) (i - 1)) * bwidth) + hbwidth, (border - lastXVal) + graphheight, horstart + 1.0f + (((float) i) * bwidth) + hbwidth, (border - ypos) + graphheight, this.paint);
                    }
                    lastXVal = ypos;
                }
                // The stroke goes back to 1 px so the grid lines of the next draw stay thin.
                this.paint.setStrokeWidth(1.0f);
            }
        }
        if (this.showWatermark) {
            String textToDraw = this.title;
            Paint aPaint = this.paint;
            Typeface oldTypeface = aPaint.getTypeface();
            float oldTextSize = aPaint.getTextSize();
            int oldTextColor = aPaint.getColor();
            // Converts 48 dp to pixels with rounding. At a density of 2.0 this gives (int) 96.5 =
            // 96.
            int newSize_px = (int) ((48.0f * getContext().getResources().getDisplayMetrics().density) + 0.5f);
            aPaint.setTextAlign(Align.CENTER);
            aPaint.setTypeface(Typeface.DEFAULT_BOLD);
            aPaint.setTextSize((float) newSize_px);
            // Opaque white, used for the offset shadow copy.
            aPaint.setColor(Color.WHITE);
            aPaint.setAntiAlias(true);
            float horcenter = horstart + (graphwidth / 2.0f);
            float vercenter = ((float) newSize_px) + (graphheight / 2.0f);
            // A white copy is drawn offset by (+1, +1) and a darker copy by (-1, -1), which
            // together give the embossed look.
            canvas.drawText(textToDraw, horcenter + 1.0f, vercenter + 1.0f, aPaint);
            float[] hsv = new float[3];
            // The darker colour comes from the paint colour before the watermark began: the last
            // trend colour, or LTGRAY when there are no values. All three HSV parts are scaled, so
            // pure green (120, 1, 1) becomes (84, 0.7, 0.7).
            Color.colorToHSV(oldTextColor, hsv);
            hsv[0] = hsv[0] * 0.7f;
            hsv[1] = hsv[1] * 0.7f;
            hsv[2] = hsv[2] * 0.7f;
            aPaint.setColor(Color.HSVToColor(hsv));
            canvas.drawText(textToDraw, horcenter - 1.0f, vercenter - 1.0f, aPaint);
            // Only the typeface and text size are put back. The colour, alignment and
            // anti-aliasing keep their watermark settings.
            aPaint.setTypeface(oldTypeface);
            aPaint.setTextSize(oldTextSize);
        }
    }

    public final int getTrendColor(float[] values, int index) {
        // Blue for the first or an unchanged value, green for a rise and red for a drop against the
        // previous value.
        int color = Color.BLUE;
        if (index != 0) {
            if (values[index] > values[index - 1]) {
                color = Color.GREEN;
            } else if (values[index] < values[index - 1]) {
                color = Color.RED;
            }
        }
        return color;
    }

    /**
     * The arrays are stored by reference. A null title keeps the previous one, and a null yLabels
     * becomes an empty array. The method does not invalidate the view, so the new data shows on
     * the next draw.
     */
    public void setData(float[] values, String title, String[] xLabels, String[] yLabels, boolean fillBars, boolean showWatermark) {
        this.values = values;
        if (title != null) {
            this.title = title;
        }
        this.xLabels = xLabels;
        if (yLabels == null) {
            this.yLabels = new String[0];
        } else {
            this.yLabels = yLabels;
        }
        this.fillBars = fillBars;
        this.showWatermark = showWatermark;
    }
}
