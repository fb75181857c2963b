/*
 * Draws a horizon marker: a wide curve that peaks at a point set by the marker's elevation, plus a
 * short vertical tick at that peak. The whole drawing is tilted by ArSensorView.pitch about a
 * pivot taken from the screen diagonal and the view's bounds.
 */
package app.compass.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.compass.ar.ArMarkerView;
import app.compass.ar.ArSensorView;

public class HorizonView extends ArMarkerView {
    public SharedPreferences preferences;
    public HorizonView(Context c) {
        super(c);
        preferences = c.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        this.paint.setColor(preferences.getInt("horizoncolor", 0x80FFFFFF));
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float py,minX,maxX,px;
        maxX =  (float) Math.sqrt((screenWidth * screenWidth + screenHeight * screenHeight));
        px = screenWidth / 2;
        // With itemSize at 19 this works out to getTop() + (elevation - 0.1) / 19 * screenHeight,
        // so an elevation of 0.1 puts the peak at the view's top.
        py = getTop() - ((itemSize / 2 + elevation - itemSize + 9.4f) * -1 / itemSize * screenHeight);
        minX = screenWidth - maxX;
        float lineY = py + 40;
        float d = getResources().getDisplayMetrics().density;
        // 3 dp rounded to whole pixels; density 2 gives 6.
        int strokeWidth = (int) (3.0f * d + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // The rotation is undone by the restore below, so what is drawn next stays level.
        canvas.save();
        canvas.rotate(ArSensorView.pitch, (float) (maxX / 2 + getBottom()), getTop());
        Path p = new Path();
        p.moveTo(minX, lineY);
        p.quadTo(px, py, maxX, lineY);
        p.moveTo(px, py - 2);
        p.lineTo(px, py + 35);
        canvas.drawPath(p, paint);
        canvas.restore();
    }

}
