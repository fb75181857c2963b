/*
 * Draws a straight line between two sky positions, a start and an end azimuth and elevation. Each
 * end is projected through the display window that ArSensorView publishes in static fields, so the
 * line moves with the device's heading and tilt.
 */
package app.compass.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;

import app.compass.ar.ArMarkerView;
import app.compass.ar.ArSensorView;

public class OrbitView extends ArMarkerView {


    public SharedPreferences preferences;
    public float startAzimuth;
    public float startElevation;
    public float endAzimuth;
    public float endElevation;

    public OrbitView(Context c) {
        super(c);
        preferences = c.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        float d = c.getResources().getDisplayMetrics().density;

        this.secondaryPaint.setColor(preferences.getInt("orbitcolor", Color.RED));
        // Flags 0 clears every paint flag, including anti-aliasing; the width of 3 is in pixels.
        this.secondaryPaint.setFlags(0);
        this.secondaryPaint.setStrokeWidth(3);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The view's own layout bounds play no part here; only the static window and these four
        // fields decide where the line lands.
        float startX = ArSensorView.azimuthToX(ArSensorView.azimuthMinDisplay, ArSensorView.azimuthMax, startAzimuth);
        float startY = ArSensorView.elevationToY(ArSensorView.elevationMax, startElevation);
        float endX = ArSensorView.azimuthToX(ArSensorView.azimuthMinDisplay, ArSensorView.azimuthMax, endAzimuth);
        float endY = ArSensorView.elevationToY(ArSensorView.elevationMax, endElevation);
        canvas.drawLine(startX, startY, endX, endY, this.secondaryPaint);
        canvas.save();
        canvas.restore();

    }

}
