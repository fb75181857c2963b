/*
 * Draws text for a round chart around a shared center point. Each method turns an angle in degrees
 * and a distance into a point from the center. It then rotates the canvas so the text runs across
 * the radius, and draws the text centered on that point. The center and radius fields must be set
 * before any draw call, because every method reads them. The paints are created here and
 * configured by callers.
 */
package app.weather.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;

import app.geo.vector.Vector3;
import app.util.FontLoader;

public class ChartRenderer {

   /**
    * Paint used by drawLabel; the other two text methods take their paint as an argument.
    */
   public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Path arcPath = new Path();
   public final Vector3 chartData = new Vector3();

   public Context context;
   public Point center;
   public Typeface typeface;

   public int labelOffset;
   public int markerSize;
   public int labelSize;
   public int maxValue;

   public float scale;
   public float radius;

   public Path arc = null, label = null;

   public int gridColor;

   public boolean animated = false;

   /**
    * Loads the typeface from the named font file through FontLoader; it is kept in a field and not
    * applied to any paint here.
    */
   public ChartRenderer(Context context) {
      this.context = context;
      typeface = FontLoader.loadTypeface(context, "Roboto-Light.ttf");
   }

   // Draws text with the label paint at a fraction of the radius, turned along the angle
   public final void drawLabel(Canvas canvas, float angle, String text, float radiusFactor) {
      Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
      // Full line height including leading, used to push the text one line inward from its anchor
      // point.
      float lineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
      double angleDegrees = angle;
      float cos = (float) Math.cos(Math.toRadians(angleDegrees));
      float sin = (float) Math.sin(Math.toRadians(angleDegrees));
      // The distance is a fraction of radius, so with radius 100 and radiusFactor 0.8 the text
      // sits 80 pixels from the center.
      float distance = radiusFactor * radius;
      // On the canvas y grows downward, so angles run clockwise from the positive x axis: with
      // center (200,200), angle 0 and distance 80, the anchor is (280,200).
      float x = cos * distance + center.x;
      float y = sin * distance + center.y;
      // save and restore keep the translate and rotate from leaking into later drawing on the same
      // canvas.
      canvas.save();
      canvas.translate(x, y);
      // Rotating by angle plus 90 makes the text baseline tangent to the circle, with glyph tops
      // facing away from the center.
      canvas.rotate(angle + 90.0F);
      // The negative half width centers the text on the anchor, and the y of lineHeight moves it
      // one line toward the center.
      canvas.drawText(text, -labelPaint.measureText(text) / 2.0F, lineHeight, labelPaint);
      canvas.restore();
   }

   // Like drawLabel, but text between 0 and 180 degrees is turned around to stay readable
   public final void drawUprightLabel(Canvas canvas, float angle, String text, float radiusFactor, Paint paint) {
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      float lineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
      double angleDegrees = angle;
      float cos = (float) Math.cos(Math.toRadians(angleDegrees));
      float sin = (float) Math.sin(Math.toRadians(angleDegrees));
      float distance = radiusFactor * radius;
      float x = cos * distance + center.x;
      float y = sin * distance + center.y;
      canvas.save();
      canvas.translate(x, y);
      // Only raw angles strictly between 0 and 180 flip, so an equal angle given as 405 or -270 is
      // not flipped.
      if (angle > 0.0F && angle < 180.0F) {
         // The extra 180 degrees turns the lower-half text the right way up, and half a line
         // height roughly centers it on the radius.
         canvas.rotate(angle + 270.0F);
         canvas.drawText(text, -paint.measureText(text) / 2.0F, lineHeight / 2.0F, paint);
      } else {
         canvas.rotate(angle + 90.0F);
         // In the upper half the baseline sits on the anchor itself, with no inward shift.
         canvas.drawText(text, -paint.measureText(text) / 2.0F, 0.0F, paint);
      }
      canvas.restore();
   }

   // Draws text at an absolute distance from the center, turned along the angle
   public final void drawTextAtDistance(Canvas canvas, float angle, String text, float distance, Paint paint) {
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      float lineHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
      double angleDegrees = angle;
      float cos = (float) Math.cos(Math.toRadians(angleDegrees));
      float sin = (float) Math.sin(Math.toRadians(angleDegrees));
      // The distance here is in pixels, not scaled by radius, though radius still must not matter
      // and center must be set.
      float x = cos * distance + center.x;
      float y = sin * distance + center.y;
      canvas.save();
      canvas.translate(x, y);
      canvas.rotate(angle + 90.0F);
      canvas.drawText(text, -paint.measureText(text) / 2.0F, lineHeight, paint);
      canvas.restore();
   }

}
