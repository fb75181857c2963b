/*
 * Holds what one overlay marker needs to draw itself: two paints, the screen size in pixels, a
 * target azimuth and elevation, and a visible flag that ArSensorView.layoutMarkers sets.
 */
package app.compass.ar;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class ArMarkerView  extends View {
    public int screenWidth;
    public Paint paint;
    public Paint secondaryPaint;
    public float itemSize;
    public volatile float azimuth;
    public volatile float elevation;
    public int screenHeight;
    public volatile boolean visible;

    public ArMarkerView(Context context) {
        super(context);
        this.paint = new Paint();
        this.secondaryPaint = new Paint();
        // Starts hidden so ArSensorView.onDraw skips the marker until a layout pass has placed it.
        this.visible = false;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.itemSize = 18.0f + 1.0f;
        this.elevation = -1.0f;
    }
}
