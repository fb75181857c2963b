/*
 * Draws a satellite marker at the view's top-left corner, either a centred icon bitmap when the
 * mode_pro preference is on or a red circle of radius 15, then draws its label rotated about that
 * point.
 */
package app.compass.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.compass.ar.ArMarkerView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class SatelliteLabelView extends ArMarkerView {
    public String label;
    public SharedPreferences preferences;
    public int labelTextSize;
    /**
     * Static, so every label is drawn with the same -60° turn.
     */
    public static int labelRotation = -60;

    public Bitmap icon;
    public Canvas canvas;

    public SatelliteLabelView(Context c) {
        super(c);
        preferences = c.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        float d = c.getResources().getDisplayMetrics().density;
        // 12 dp rounded to whole pixels; density 3 gives 36.
        labelTextSize = (int) (d * 12 + 0.5f);

        this.paint.setColor(Color.RED);
        this.paint.setFlags(0);

        this.secondaryPaint.setColor(preferences.getInt("satnamecolor", Color.BLUE));
        this.secondaryPaint.setTextSize(labelTextSize);

        int temp = preferences.getInt("display_type",R.drawable.ellipse);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.canvas = canvas;
        if (preferences.getBoolean("mode_pro", false)) {

           // icon must be assigned before drawing in this mode, because its width and height are
           // read to centre it.
           this.canvas.drawBitmap(icon, getLeft() - icon.getWidth()/2, getTop() - icon.getHeight()/2, this.paint);
        } else {
            this.canvas.drawCircle(getLeft(), getTop(), 15, this.paint);

        }
        this.canvas.save();
        this.canvas.rotate(labelRotation, getLeft(), getTop());
        // Offset 50 px right and 15 px up within the rotated frame.
        this.canvas.drawText(label, getLeft() + 50, getTop() - 15, this.secondaryPaint);
        this.canvas.restore();

    }
}
