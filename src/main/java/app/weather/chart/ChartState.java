/*
 * Holds one chart's center, radii, text size and stroke width, together with one shared paint,
 * vector and path for drawing code to reuse. Only the context is set on construction.
 */
package app.weather.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import app.geo.vector.Vector3;

public class ChartState {

	// ~ Stateful variables
	public Point center;
	public int outerRadius;
	public int innerRadius;
	public int textSize;
	public float strokeWidth;
	public Context context;

	// ~ Reusable mutations
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Vector3 vector = new Vector3();
	public final Path path = new Path();

	public boolean selected = false;

	public ChartState(Context context) {
		this.context = context;
	}

}
