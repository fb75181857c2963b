// Stands in for DrawerArrowDrawable (androidx.appcompat).
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Three white bars that turn into an arrow pointing to the start as progress goes from 0 to 1.
 */
public class DrawerArrowDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;
    public float progress;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        // Always white here, while the library's drawable takes its colour and bar thickness from
        // the theme's drawerArrowStyle.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The arrow always points left, even in right-to-left layouts, while the library's default
        // points to the start side.
        float cx = r.exactCenterX(), cy = r.exactCenterY();
        float half = r.width() * 0.375f, gap = r.height() * 0.25f;
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        // The outer bars swing onto the arrow's head.
        bar(canvas, cx - half, cy - gap, cx + half, cy - gap, cx - half, cy, cx, cy - half);
        bar(canvas, cx - half, cy + gap, cx + half, cy + gap, cx - half, cy, cx, cy + half);
    }

    private void bar(Canvas canvas, float x1, float y1, float x2, float y2,
                     float ax1, float ay1, float ax2, float ay2) {
        float p = progress;
        canvas.drawLine(x1 + (ax1 - x1) * p, y1 + (ay1 - y1) * p,
                x2 + (ax2 - x2) * p, y2 + (ay2 - y2) * p, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
