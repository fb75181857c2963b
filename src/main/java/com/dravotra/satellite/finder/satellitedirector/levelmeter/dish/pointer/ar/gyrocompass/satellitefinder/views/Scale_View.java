/*
 * Draws a circular scale centered in the view: a tick every 2 degrees with longer ticks every 10,
 * a ring at the radius, four axis arms, sixteen compass-point labels outside the ring and
 * inclination numbers from 0 to 340 inside it. onSizeChanged must run before drawing, because
 * center, radius and innerRadius start at zero and it is what sets them and picks scale from the
 * screen width. Every length and font size comes from scale through the getC_ getters.
 * polarToPoint takes its angle in radians, while drawLabel takes degrees and rotates the canvas
 * about the center.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

@SuppressLint("AppCompatCustomView")
public class Scale_View extends ImageView {

    /**
     * onDraw reuses this to hold the current tick angle in radians.
     */
    public Double angle;
    public RectF bounds;
    public Point center;
    public Float innerRadius;
    public Float radius;

    /**
     * Multiplier for all lengths and font sizes. It stays 1 unless onSizeChanged sees a screen at
     * least 720 pixels wide.
     */
    public Float scale;

    public Scale_View(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.bounds = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
        this.center = new Point();
        this.innerRadius = 0.0F;
        this.radius = 0.0F;
        this.scale = 1.0F;

    }

    /**
     * Draws the text centered horizontally on the center with its baseline pos above it, then
     * rotates it by angle degrees clockwise about the center. When mirrored, the baseline moves
     * down by the text height, so the text sits below the pos line, toward the center.
     */
    public final void drawLabel(
            final Canvas canvas,
            final String text,
            final Float pos,
            final Double angle,
            final Integer size,
            final boolean mirrored
    ) {
        final Paint paint = getPaint();

        paint.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);

        final Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);

        final Float x = (float) center.x - bound.width() / 2.0F;

        final Float y;
        if (mirrored)
        {
            y = (float) (center.y - pos + bound.height());
        }
        else
        {
            y = (float) (center.y - pos);
        }

        // save and restore keep each label's rotation from carrying over to later drawing on the
        // same canvas.
        canvas.save();

        canvas.rotate(angle.floatValue(), center.x, center.y);
        canvas.drawText(text, x, y, paint);
        canvas.drawRect(bound, paint);

        canvas.restore();
    }

    /**
     * Returns a new white, anti-aliased, 2-pixel stroke paint on each call, so the style changes
     * drawLabel makes do not leak into the tick drawing.
     */
    public Paint getPaint() {
        final Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setAlpha( 255);

        return paint;
    }

    // Converts a distance from the center and an angle in radians (clockwise from up) into a view point.
    public final Point polarToPoint(Float range, Double theta)
    {
        Double length = new Double(range.floatValue());
        Point point = new Point();

        point.x = (int) (center.x + length * Math.sin(theta));
        // Subtracting the cosine makes angle 0 point up, because view y grows downward. A negative
        // range lands on the opposite side of the center, and the int cast truncates both
        // coordinates.
        point.y = (int) (center.y - length * Math.cos(theta));

        return point;
    }

    @Override
    public void onDraw(Canvas theCanvas) {
        super.onDraw(theCanvas);

        Paint paint = getPaint();
        int degreeInt = 0;
        while (true)
        {
            // The loop covers 0 through 360, so 0 and 360 put a tick at the same spot. Only even
            // degrees get a tick.
            if ((degreeInt < 361))
            {
                if ((degreeInt % 2) == 0)
                {
                    angle = (degreeInt * Math.PI) / 180;

                    int len = 0;

                    // Every tenth degree gets the longer tick. At scale 2 that is 40 pixels
                    // against 26 for the others, each running inward from the radius.
                    if ((degreeInt % 10) == 0)
                    {
                        len = getC_45_DegreeLen();
                    }
                    else
                    {
                        len = getC_DegreeLen();
                    }

                    Point p1 = polarToPoint(radius, angle);
                    Point p0 = polarToPoint(radius - len, angle);

                    theCanvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
                }

                degreeInt++;
            }
            else
            {
                break;
            }
        }

        theCanvas.drawCircle(center.x, center.y, radius, paint);
        paint = getPaint();

        final Point p;
        final Point p1;

        p = new Point();
        p1 = new Point();

        // At angle 0 a negative range points down, so this arm runs below the center from 2.5 long
        // ticks out to 3 long ticks short of the radius. The next pair draws the matching arm
        // above.
        Point point1 = polarToPoint(-1.0F * radius + (3.0F * getC_45_DegreeLen()), 0.0D );
        Point point2 = polarToPoint((- 1) * getC_45_DegreeLen() * 2.5F, 0.0D);

        theCanvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

        point1 = polarToPoint(getRadius() - 3.0F * getC_45_DegreeLen(), Double.valueOf(0.0D));
        point2 = polarToPoint(2.5F * getC_45_DegreeLen(), Double.valueOf(0.0D));

        theCanvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

        // At a quarter turn a positive range points right and a negative one points left, giving
        // the horizontal arms. Both leave a gap around the center.
        Double degF = Math.PI / 2;
        point1 = polarToPoint(-1 * getRadius() + (3.0F * getC_45_DegreeLen()), degF);
        point2 = polarToPoint((-1) * getC_45_DegreeLen() * 2.0F, degF);

        theCanvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

        point1 = polarToPoint(3.0F * getC_45_DegreeLen(), degF);
        point2 = polarToPoint(getRadius() - (2.0F * getC_45_DegreeLen()), degF);

        theCanvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

        Resources resources = getContext().getResources();
        // Sixteen labels in clockwise order from the top, one every 22.5 degrees. The four main
        // points use the largest font, the four between them use medium and the rest use small.
        Pair[] directions = {
                new Pair(resources.getText(R.string.N), getC_FontSize()),
                new Pair(resources.getText(R.string.NNO), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.NO), getC_FontSizeMedium()),
                new Pair(resources.getText(R.string.ONO), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.O), getC_FontSize()),
                new Pair(resources.getText(R.string.OSO), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.SO), getC_FontSizeMedium()),
                new Pair(resources.getText(R.string.SSO), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.S), getC_FontSize()),
                new Pair(resources.getText(R.string.SSW), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.SW), getC_FontSizeMedium()),
                new Pair(resources.getText(R.string.WSW), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.W), getC_FontSize()),
                new Pair(resources.getText(R.string.WNW), getC_FontSizeSmall()),
                new Pair(resources.getText(R.string.NW), getC_FontSizeMedium()),
                new Pair(resources.getText(R.string.NNW), getC_FontSizeSmall())
        };

        for (int i = 0; i < 16; i++)
        {
            drawLabel(
                    theCanvas,
                    (String)directions[i].first,
                    radius + 4.0f,
                    i * 22.5,
                    (Integer)directions[i].second,
                    false);
        }

        Double inclination;
        // Eighteen labels from 0 to 340 in steps of 20, drawn mirrored just inside innerRadius,
        // which is where the long ticks end.
        for (int i = 0; i < 18; i++)
        {

            inclination = i * 20.0d;
            drawLabel(
                    theCanvas,
                    String.format("%.0f", inclination),
                    innerRadius - 4.0f,
                    inclination,
                    getC_FontSizeMedium(),
                    true);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Widths below 720 leave scale at its current value, which is 1 unless an earlier call
        // raised it.
        int screenWidth = getScreenSize().x;
        if (screenWidth >= 1440)
        {
            this.scale = 2.5f;
        }
        else if (screenWidth >= 1020)
        {
            this.scale = 2.0f;
        }
        else if (screenWidth >= 720)
        {
            this.scale = 1.5f;
        }

        this.bounds.left = 0.0F;
        this.bounds.top = 0.0F;
        this.bounds.right = w;
        this.bounds.bottom = h;

        this.center.x = ((int)this.bounds.centerX());
        this.center.y = ((int)this.bounds.centerY());

        // Example at scale 2 with an 800 by 600 view: center is (400, 300), the offset is (int)(45
        // * 2 / 1.5) = 60, radius is 300 - 60 = 240 and innerRadius is 240 - 40 = 200.
        this.radius = (Float.valueOf(Math.min(this.bounds.height(), this.bounds.width()) / 2.0F - getRadiusOffset()));
        this.innerRadius = (this.radius - getC_45_DegreeLen());

    }

    public int getC_DegreeLen()
    {
        return new Float(13.0f * scale).intValue();
    }

    public int getC_45_DegreeLen()
    {
        return new Float(20.0f * scale).intValue();
    }

    public int getC_FontSize()
    {
        return new Float(24.0f * scale).intValue();
    }

    /**
     * intValue truncates the result: at scale 2 this gives 18 * 2 / 1.3 = 27.69, which becomes 27.
     */
    public int getC_FontSizeMedium()
    {
        float result = 18.0f * scale;
        result /= 1.3f;
        return new Float(result).intValue();
    }

    public int getC_FontSizeSmall()
    {
        float result = 15.0f * scale;
        result /= 1.3f;
        return new Float(result).intValue();
    }

    public int getRadiusOffset()
    {
        float result = 45.0f * scale;
        result /= 1.5f;
        return new Float(result).intValue();
    }

    public Float getInnerRadius()
    {
        return innerRadius;
    }

    public Float getRadius()
    {
        return radius;
    }

    /**
     * Uses the size the default display reports, not the view's own size, so scale follows the
     * screen rather than the layout.
     */
    public Point getScreenSize() {
        Display display =
                ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }
}
