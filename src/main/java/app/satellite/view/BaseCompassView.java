package app.satellite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that stacks the map, dial and azimuth views given in the layout; it can clip them to the
 * largest centred circle and draw a rim around that circle.
 */
public class BaseCompassView extends FrameLayout {

    /**
     * draws the rim when true
     */
    public boolean drawCircle = false;

    /**
     * When true, children are clipped to the centred circle in dispatchDraw.
     */
    public boolean shapeCircle = false;
    public int borderWidth = 0;

    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path clipPath = new Path();

    public BaseCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE draws the rim as a ring rather than a filled disc over the children.
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(Color.GRAY);
    }

    /**
     * @param shapeCircle clip the children to a circle
     */
    public void setShapeCircle(boolean shapeCircle) {
        this.shapeCircle = shapeCircle;
        // Redraws so the new clip takes effect without waiting for another change.
        invalidate();
    }

    /**
     * @param borderWidth width of the rim in pixels
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        // The radius fits the shorter side: a 200 by 300 view gives 100.
        float radius = Math.min(centerX, centerY);

        // Saved and restored so the clip covers only the children, not the rim drawn after.
        int saveCount = canvas.save();
        if (this.shapeCircle) {
            this.clipPath.reset();
            this.clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(this.clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (this.drawCircle) {
            this.borderPaint.setStrokeWidth(this.borderWidth);
            // A stroke is centred on its path, so insetting by half the width keeps the ring
            // inside the clip. Radius 100 with width 8 draws at 96, spanning 92 to 100.
            canvas.drawCircle(centerX, centerY, radius - this.borderWidth / 2.0F, this.borderPaint);
        }
    }
}
