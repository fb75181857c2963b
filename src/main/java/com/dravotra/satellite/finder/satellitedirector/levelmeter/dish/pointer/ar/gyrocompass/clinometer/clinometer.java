/*
 * Draws an inclinometer dial on a SurfaceView. A background bitmap holds the fixed face: two
 * coloured tick arcs and the rim. On top of it the canvas, turned by the current pitch, draws a
 * roll scale, a shadow, the needle and two numeric readouts. pitch and roll are not written from
 * sensor data here; they follow pitchTarget and rollTarget, public fields this class only reads.
 * Each onDraw calls updateAngles, which moves the shown angles one step, recomputes the warning
 * levels and invalidates, so frames repeat until both gaps are within 0.1 degree. initVariables
 * must run before initLayout, which scales every rect, path, paint and text slot from the width,
 * and onSizeChanged rebuilds that layout and then the background.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.sensor.OrientationSensorListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class clinometer extends SurfaceView {

    /**
     * Assigned by the constructor before initLayout, which reads its assets to load the typeface,
     * so it must be non-null by then.
     */
    public Context context = null;
    /**
     * Side length in pixels that every layout fraction is multiplied by; initLayout falls back to
     * defaultSize while the width is still 0.
     */
    public float size;
    /**
     * Set true once onSizeChanged has built the layout and background, and cleared again on
     * detach.
     */
    public boolean sized;
    /**
     * Shown roll in degrees, stepped toward rollTarget by updateAngles and clamped to plus or
     * minus maxRoll.
     */
    public float roll;
    public float rollTarget;
    /**
     * Shown pitch in degrees; it also sets the canvas rotation of the needle, scale and readouts
     * in onDraw.
     */
    public float pitch;
    public float pitchTarget;
    /**
     * Fixed dial face rendered once per size by createBackground; onDraw copies it before drawing
     * the moving parts.
     */
    public Bitmap background = null;
    /**
     * Fractions of size, not pixels: with 0.07 and 0.05 the innerRect inset is 0.01 + 0.07 + 0.05
     * + 0.01 = 0.14 of size.
     */
    public float ringWidth, bezelWidth;
    /**
     * Pixel side used when a measure spec is UNSPECIFIED or the view has no width yet.
     */
    public int defaultSize;
    /**
     * Only 0 draws the rim circle and filled centre in createBackground, and nothing here sets it,
     * so it keeps the int default of 0.
     */
    public int outerRingMode;
    /**
     * Paints are created on the first initLayout and reset on later ones; onDraw also changes
     * boxPaint's colour on every frame.
     */
    public Paint boxPaint, boxStrokePaint;
    public Paint scalePaint;
    public Paint outerPaint, rimPaint;
    public Paint backgroundPaint, needlePaint;
    public Paint tickPaint;
    public Paint textPaint, labelPaint;
    /**
     * 0 normal, 1 warning, 2 alert, set in updateAngles and mapped to the box fill in onDraw; both
     * stay 0 until updateAngles first runs.
     */
    public int pitchLevel, rollLevel;
    public int warnBoxColor, alertBoxColor, boxColor, boxStrokeColor;
    /**
     * Degree thresholds compared with absolute angles using >=, so an angle exactly at the limit
     * already counts.
     */
    public float pitchWarnAngle, rollWarnAngle, pitchAlertAngle, rollAlertAngle;
    public int pitchWarnColor, rollWarnColor, pitchAlertColor, rollAlertColor;
    public int tickColor, rimColor, arcColor, scaleColor, textColor, needleColor;
    /**
     * Right-aligned digit slots as flat x,y pairs: the 6-float arrays hold whole numbers of up to
     * three characters, the 8-float arrays decimal texts of up to four.
     */
    public float[] pitchDigitPos6, rollDigitPos6, pitchDigitPos8, rollDigitPos8,
            rollLabelPos, pitchLabelPos;
    public Path pitchBoxPath, rollBoxPath, leftArcPath, rightArcPath, needlePath;
    /**
     * Pixel squares centred on the view, rebuilt by initLayout from size.
     */
    public RectF outerRect, tickRect, shadowRect, centerRect, innerRect;
    /**
     * Clamp limits in degrees, applied after each easing step.
     */
    public float maxPitch;
    public float maxRoll;
    /**
     * Fills shadowRect with a radial gradient; unlike the other paints it is a new Paint on every
     * initLayout.
     */
    public Paint shadowPaint;
    /**
     * Loaded from assets on the first initLayout and kept across later layouts.
     */
    public Typeface typeface = null;
    /**
     * Its sensors are registered only if it is set before the view is attached; set later, it
     * waits for the next attach.
     */
    public OrientationSensorListener listener = null;
    /**
     * Roll, pitch and a fixed 0, refreshed from listener at the end of each onDraw.
     */
    public float[] angles=new float[3];

    /**
     * initVariables runs first because the layout scales from bezelWidth, ringWidth, the colours
     * and defaultSize. getWidth is still 0 here, so this first layout uses defaultSize and
     * onSizeChanged redoes it at the real width.
     */
    public clinometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariables();
        if (context != null) {
            this.context = context;
        }
        // Switch the view to a software layer
        try {
            // The layer type is set through reflection so the class still loads where setLayerType
            // is absent; a missing method is ignored and the view keeps its default layer.
            Method setLayerTypeMethod = getClass().getMethod(
                    "setLayerType",
                    new Class[] { int.class, Paint.class });
            setLayerTypeMethod.invoke( this, LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // SurfaceView turns off its own onDraw calls by default; clearing willNotDraw lets this
        // view paint through onDraw.
        setWillNotDraw(false);
        initLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Both sensor types feed the same listener at the fastest rate, and passing a null Handler
        // delivers their events on the main thread.
        if (listener != null) {
            SensorManager sensorManager = (SensorManager) listener.context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Only the first sensor of each type is used; if one type is absent it is logged and
            // the other is still registered.
            if (accelerometers.size() > 0) {
                sensorManager.registerListener(listener, accelerometers.get(0), SensorManager.SENSOR_DELAY_FASTEST, null);
            } else {
                Log.e("Inclinometer", "No accelerometer sensor found");
            }
            List<Sensor> magneticSensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (magneticSensors.size() > 0) {
                sensorManager.registerListener(listener, magneticSensors.get(0), SensorManager.SENSOR_DELAY_FASTEST, null);
            } else {
                Log.e("Inclinometer", "No magnetic field sensor found");
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A single unregisterListener call removes the listener from every sensor it was
        // registered for.
        if (listener != null) {
            ((SensorManager) listener.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
        }

        super.onDetachedFromWindow();
        sized = false;
    }



    @Override
    public void onDraw(Canvas canvas) {

        // With no bitmap yet it is built here but not drawn, so this frame shows no dial face;
        // later frames copy the bitmap at the origin.
        if (background == null) {
            Log.w("Inclinometer", "Background not created");
            createBackground();
        } else {
            canvas.drawBitmap(background, 0, 0, backgroundPaint);
        }

        // Everything drawn until restore turns by pitch degrees about the centre, clockwise for
        // positive values, while the background ticks stay fixed, so the needle read against those
        // ticks shows pitch.
        canvas.save();

        float pr = pitch + 0;

        canvas.rotate(pr, size * 0.5f, size * 0.5f);

        // The base stroke width is read once so the zero line can be widened and the others reset;
        // the loop ends on a = 14, leaving the paint at its base width.
        float swidth = scalePaint.getStrokeWidth();
        // 29 marks at 5 degree spacing, from -70 to 70 degrees.
        for (int a = -14; a <= 14; a++) {
            if (a == 0) {
                scalePaint.setStrokeWidth(swidth * 2.2f);
            } else {
                scalePaint.setStrokeWidth(swidth);
            }

            // Colour comes from the mark's own value, not its shifted position: with the defaults
            // |a*5| >= 35 gives the alert colour and >= 20 the warning colour.
            int aa = Math.abs(a * 5);
            if (aa >= rollAlertAngle) {
                scalePaint.setColor(rollAlertColor);
            } else if (aa >= rollWarnAngle) {
                scalePaint.setColor(rollWarnColor);
            } else {
                scalePaint.setColor(scaleColor);
            }

            // Shifting by roll moves the marks, and only those strictly inside plus or minus 45
            // degrees are drawn. sin(2 * arc) maps that range onto the full height of centerRect:
            // with roll 10 and a = -2, arc is 0 and the line sits at the centre, while arc 15
            // gives sin 30 = 0.5, a quarter of centerRect's height below the centre.
            float arc = (a * 5) + roll;
            if (arc < 45 && arc > -45) {
                float cos = centerRect.height() / 2 *
                        (float) Math.sin(Math.toRadians(arc) * 2) +
                        (centerRect.height() / 2 + centerRect.top);

                if (cos > innerRect.top + size * 0.01f &&
                        cos < innerRect.bottom - size * 0.01f) {
                    canvas.drawLine(
                            size * 0.45f,
                            cos,
                            size * 0.55f,
                            cos, scalePaint);
                }
            }
        }

        // The shadow goes after the scale so its darkening edge dims the scale lines toward the
        // rim, and the needle is drawn over it.
        canvas.drawOval(shadowRect, shadowPaint);
        canvas.drawPath(needlePath, needlePaint);

        String pitchText;
        boolean pDecimal = false;

        // The shown text is the negated pitch. Below 10 degrees of magnitude it keeps one decimal,
        // so pitch 3.24 gives "-3.2". Otherwise it rounds half away from zero: 47.6 gives -(int)
        // 48.1 = "-48", and -47.6 gives "48".
        if (pitch > 0) {
            if (pitch < 10) {
                pitchText = String.format("%.1f", -pitch);
                pDecimal = true;
            } else {
                pitchText = String.valueOf(-(int) (pitch + 0.5f));
            }
        } else {
            if (pitch > -10) {
                pitchText = String.format("%.1f", -pitch);
                pDecimal = true;
            } else {
                pitchText = String.valueOf(-(int) (pitch - 0.5f));
            }
        }
        // pitchLevel comes from the last updateAngles; any other value falls back to the normal
        // box colour.
        switch (pitchLevel) {
            case 1:
                boxPaint.setColor(warnBoxColor);
                break;
            case 2:
                boxPaint.setColor(alertBoxColor);
                break;
            default:
                boxPaint.setColor(boxColor);
        }
        // Fill first and outline second, so the stroke stays visible over the fill.
        canvas.drawPath(pitchBoxPath, boxPaint);
        canvas.drawPath(pitchBoxPath, boxStrokePaint);

        // Whole-number texts fill the three slots from the right, so the two characters of "48"
        // take the last two slots and line up with the digits of "-48".
        if (!pDecimal) {
            switch (pitchText.length()) {
                case 3:
                    canvas.drawPosText(pitchText,
                            new float[]{
                                    pitchDigitPos6[0],
                                    pitchDigitPos6[1],
                                    pitchDigitPos6[2],
                                    pitchDigitPos6[3],
                                    pitchDigitPos6[4],
                                    pitchDigitPos6[5]
                            },
                            textPaint);
                    break;
                case 2:
                    canvas.drawPosText(pitchText,
                            new float[]{
                                    pitchDigitPos6[2],
                                    pitchDigitPos6[3],
                                    pitchDigitPos6[4],
                                    pitchDigitPos6[5]
                            },
                            textPaint);
                    break;
                case 1:
                    canvas.drawPosText(pitchText,
                            new float[]{
                                    pitchDigitPos6[4],
                                    pitchDigitPos6[5]
                            },
                            textPaint);
                    break;

            }
        }

        // The 8-slot layout has a tighter second slot and fits texts of four characters, such as
        // "-3.2", or three, such as "3.2". The decimal separator comes from the default locale but
        // is always one character, so the lengths still hold. Only decimal texts use it; whole
        // numbers such as "-13" are drawn in the 6-slot layout above.
        switch (pDecimal ? pitchText.length() : 0) {
            case 4:
                canvas.drawPosText(pitchText,
                        new float[]{
                                pitchDigitPos8[0],
                                pitchDigitPos8[1],
                                pitchDigitPos8[2],
                                pitchDigitPos8[3],
                                pitchDigitPos8[4],
                                pitchDigitPos8[5],
                                pitchDigitPos8[6],
                                pitchDigitPos8[7]
                        },
                        textPaint);
                break;
            case 3:
                canvas.drawPosText(pitchText,
                        new float[]{
                                pitchDigitPos8[2],
                                pitchDigitPos8[3],
                                pitchDigitPos8[4],
                                pitchDigitPos8[5],
                                pitchDigitPos8[6],
                                pitchDigitPos8[7]
                        },
                        textPaint);
                break;
        }

        // The four letters use the four pairs of rollLabelPos, centred at 0.23 of size just below
        // the left box.
        canvas.drawPosText("ROLL", rollLabelPos, labelPaint);
        String rollText;
        boolean rDecimal = false;

        // Formatting matches pitch: roll -4.56 gives "4.6", a three-character decimal, and roll
        // 12.4 gives -(int) 12.9 = "-12".
        if (roll > 0) {
            if (roll < 10) {
                rollText = String.format("%.1f", -roll);
                rDecimal = true;
            } else {
                rollText = String.valueOf(-(int) (roll + 0.5f));
            }
        } else {
            if (roll > -10) {
                rollText = String.format("%.1f", -roll);
                rDecimal = true;
            } else {
                rollText = String.valueOf(-(int) (roll - 0.5f));
            }
        }
        // Same level-to-colour mapping as for pitch, driven by rollLevel.
        switch (rollLevel) {
            case 1:
                boxPaint.setColor(warnBoxColor);
                break;
            case 2:
                boxPaint.setColor(alertBoxColor);
                break;
            default:
                boxPaint.setColor(boxColor);
        }
        canvas.drawPath(rollBoxPath, boxPaint);
        canvas.drawPath(rollBoxPath, boxStrokePaint);

        // Same right-to-left slot filling as the pitch digits, using the slots inside the right
        // box.
        if (!rDecimal) {
            switch (rollText.length()) {
                case 3:
                    canvas.drawPosText(rollText,
                            new float[]{
                                    rollDigitPos6[0],
                                    rollDigitPos6[1],
                                    rollDigitPos6[2],
                                    rollDigitPos6[3],
                                    rollDigitPos6[4],
                                    rollDigitPos6[5]
                            },
                            textPaint);
                    break;
                case 2:
                    canvas.drawPosText(rollText,
                            new float[]{
                                    rollDigitPos6[2],
                                    rollDigitPos6[3],
                                    rollDigitPos6[4],
                                    rollDigitPos6[5]
                            },
                            textPaint);
                    break;
                case 1:
                    canvas.drawPosText(rollText,
                            new float[]{
                                    rollDigitPos6[4],
                                    rollDigitPos6[5]
                            },
                            textPaint);
                    break;

            }
        }
        // As for pitch, only decimal texts use the 8-slot layout.
        switch (rDecimal ? rollText.length() : 0) {
            case 4:
                canvas.drawPosText(rollText,
                        new float[]{
                                rollDigitPos8[0],
                                rollDigitPos8[1],
                                rollDigitPos8[2],
                                rollDigitPos8[3],
                                rollDigitPos8[4],
                                rollDigitPos8[5],
                                rollDigitPos8[6],
                                rollDigitPos8[7]
                        },
                        textPaint);
                break;
            case 3:
                canvas.drawPosText(rollText,
                        new float[]{
                                rollDigitPos8[2],
                                rollDigitPos8[3],
                                rollDigitPos8[4],
                                rollDigitPos8[5],
                                rollDigitPos8[6],
                                rollDigitPos8[7]
                        },
                        textPaint);
                break;
        }

        // Drawn inside the pitch rotation, so this label turns with the needle and boxes like
        // everything since the save.
        canvas.drawPosText("PITCH", pitchLabelPos, labelPaint);

        canvas.restore();

        // Copies the listener's latest angles into angles on every frame while a listener is set.
        if (listener != null) {
            angles[0] = listener.roll;
            angles[1] = listener.pitch;
            angles[2] = 0f;
        }

        // Drives the easing animation: updateAngles invalidates while a gap remains, which brings
        // another onDraw that calls it again. This check uses > 0.1 while updateAngles moves at >=
        // 0.1, so a gap of exactly 0.1 ends the loop here.
        if (rollNeedsUpdate() || pitchNeedsUpdate()) {
            updateAngles();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and EXACTLY both take the offered size; only UNSPECIFIED falls back to
        // defaultSize.
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = defaultSize;
                break;
            default:
                widthSize = defaultSize;
        }

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = defaultSize;
                break;
            default:
                heightSize = defaultSize;
        }

        // The view is always square: an exact 1080 by 1920 offer measures 1080 by 1080, as do two
        // unspecified specs through defaultSize.
        int chosenDimension = Math.min(widthSize, heightSize);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    /**
     * Moves pitch and roll one easing step toward their targets. A gap of 0.5 degree or more
     * closes by a fifth per call, and a smaller gap of at least 0.1 moves a fixed 0.1 in its
     * direction, since diff / abs is plus or minus 1. From pitch 0 to target 10 the values run 2,
     * 3.6, 4.88 and so on: 14 fifth-steps leave about 0.44, then four 0.1 steps leave about 0.04,
     * 18 calls in all.
     */
    public final void updateAngles() {
        float diff;
        boolean update = false;

        diff = pitch - pitchTarget;
        float abs = Math.abs(diff);

        if (abs >= 0.1f) {
            update = true;

            if (abs < 0.5f) {
                pitch -= diff / abs / 10;
            } else {
                pitch -= diff / 5;
            }
        }

        diff = roll - rollTarget;
        abs = Math.abs(diff);

        if (abs >= 0.1f) {
            update = true;

            if (abs < 0.5f) {
                roll -= diff / abs / 10;
            } else {
                roll -= diff / 5;
            }
        }

        // Clamping follows the step, so a target past plus or minus 90 holds the shown value at
        // the limit.
        if (pitch > maxPitch) {
            pitch = maxPitch;
        } else if (pitch < -maxPitch) {
            pitch = -maxPitch;
        }

        if (roll > maxRoll) {
            roll = maxRoll;
        } else if (roll < -maxRoll) {
            roll = -maxRoll;
        }

        // Levels use the clamped values. With the defaults pitch alerts at 30 and roll at 35, and
        // both warn from 20, so pitch -25 gives level 1.
        if (Math.abs(pitch) >= pitchAlertAngle) {
            pitchLevel = 2;
        } else if (Math.abs(pitch) >= pitchWarnAngle) {
            pitchLevel = 1;
        } else {
            pitchLevel = 0;
        }

        if (Math.abs(roll) >= rollAlertAngle) {
            rollLevel = 2;
        } else if (Math.abs(roll) >= rollWarnAngle) {
            rollLevel = 1;
        } else {
            rollLevel = 0;
        }

        // Repaints only when an angle moved; that repaint is what keeps the onDraw loop going.
        if (update) {
            invalidate();
        }
    }

    /**
     * Used by onDraw to decide whether another easing step is due.
     */
    public final boolean rollNeedsUpdate() {
        return Math.abs(roll - rollTarget) > 0.1f;
    }

    public final boolean pitchNeedsUpdate() {
        return Math.abs(pitch - pitchTarget) > 0.1f;
    }

    /**
     * Renders the fixed face into a bitmap of the current view size. It needs a laid-out view,
     * since Bitmap.createBitmap rejects a zero width or height, and it needs initLayout to have
     * scaled the rects and paints to the same width.
     */
    public final void createBackground() {
        // The previous bitmap is recycled before being replaced, so nothing else may still draw
        // it.
        if (background != null) {
            background.recycle();
        }

        background = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(background);
        size = getWidth();

        // Android measures arc angles clockwise from 3 o'clock, so 135 to 225 is the left arc
        // centred on 9 o'clock and 315 to 405 the right arc centred on 3 o'clock.
        backgroundCanvas.drawArc(outerRect, 135, 90, false, outerPaint);
        backgroundCanvas.drawArc(outerRect, 315, 90, false, outerPaint);

        backgroundCanvas.save();

        // Each tick is a short horizontal line at the 9 o'clock edge of tickRect, after which the
        // canvas is turned. Starting at -225 puts the first tick at 180 - 225 = -45 degrees, the
        // upper end of the right arc.
        backgroundCanvas.rotate(-225, size * 0.5f, size * 0.5f);

        float tickWidth = tickPaint.getStrokeWidth();

        for (int a = -15; a <= 15; a++) {
            if (a == 0) {
                tickPaint.setStrokeWidth(tickWidth * 2.2f);
            } else {
                tickPaint.setStrokeWidth(tickWidth);
            }

            int aa = Math.abs(a * 3);

            // With the defaults, ticks 30 degrees or more from horizontal (|a| >= 10) take the
            // alert colour, and ticks at 21 to 27 degrees the warning colour, as 20 is not a
            // multiple of 3.
            if (aa >= pitchAlertAngle) {
                tickPaint.setColor(pitchAlertColor);
            } else if (aa >= pitchWarnAngle) {
                tickPaint.setColor(pitchWarnColor);
            } else {
                tickPaint.setColor(tickColor);
            }

            backgroundCanvas.drawLine(
                    tickRect.left,
                    size * 0.5f,
                    tickRect.left + size * 0.05f,
                    size * 0.5f, tickPaint);

            // 31 ticks 3 degrees apart span 90 degrees, so the a = 0 tick, drawn 2.2 times as
            // wide, lands at 0 degrees, and |a*3| is each tick's angle from horizontal.
            backgroundCanvas.rotate(3, size * 0.5f, size * 0.5f);
        }

        // After 31 turns the total rotation is -225 + 93 = -132 degrees; adding 87 gives -45,
        // which puts the next first tick at 135 degrees, the lower end of the left arc, and its
        // centre tick at 180.
        backgroundCanvas.rotate(87, size * 0.5f, size * 0.5f);

        for (int a = -15; a <= 15; a++) {
            if (a == 0) {
                tickPaint.setStrokeWidth(tickWidth * 2.2f);
            } else {
                tickPaint.setStrokeWidth(tickWidth);
            }

            int aa = Math.abs(a * 3);

            if (aa >= pitchAlertAngle) {
                tickPaint.setColor(pitchAlertColor);
            } else if (aa >= pitchWarnAngle) {
                tickPaint.setColor(pitchWarnColor);
            } else {
                tickPaint.setColor(tickColor);
            }

            backgroundCanvas.drawLine(
                    tickRect.left,
                    size * 0.5f,
                    tickRect.left + size * 0.05f,
                    size * 0.5f, tickPaint);

            backgroundCanvas.rotate(3, size * 0.5f, size * 0.5f);
        }

        backgroundCanvas.restore();

        // The rim is stroked on innerRect, then the same paint switches to fill for the solid
        // centre disc; initLayout resets the paint, so the fill style does not carry into a later
        // layout.
        if (outerRingMode == 0) {
            rimPaint.setStyle(Paint.Style.STROKE);
            rimPaint.setStrokeWidth(size * 0.01f);
            backgroundCanvas.drawOval(innerRect, rimPaint);
            rimPaint.setStyle(Paint.Style.FILL);
            backgroundCanvas.drawOval(centerRect, rimPaint);
        }
    }

    /**
     * Sets the defaults for geometry fractions, colours and angle limits that every later layout
     * and draw reads.
     */
    private void initVariables() {
        defaultSize = 1080;
        bezelWidth = 0.07f;
        ringWidth = 0.05f;

        pitchDigitPos6 = new float[6];
        rollDigitPos6 = new float[6];

        pitchDigitPos8 = new float[8];
        rollDigitPos8 = new float[8];

        // Eight floats for the four letters of ROLL and ten for the five of PITCH, two per
        // character.
        rollLabelPos = new float[8];
        pitchLabelPos = new float[10];

        arcColor = 0xff4060ff;
        rimColor = 0xff4060ff;
        scaleColor = 0xfff0f0f0;
        tickColor = 0xfff0f0f0;
        needleColor = 0xfff0f0f0;
        textColor = 0xfff0f0f0;
        // Packed ARGB: alpha 0x1f leaves the normal box almost transparent, while the warning and
        // alert fills use 0xbd.
        boxColor = 0x1ff0f0f0;
        boxStrokeColor = 0xffff0000;

        warnBoxColor = 0xbdbe7f00;
        alertBoxColor = 0xbdff0000;
        pitchWarnColor = 0xffbe7f00;
        pitchAlertColor = 0xffff0000;
        rollWarnColor = 0xffbe7f00;
        rollAlertColor = 0xffff0000;

        // Degrees. Pitch and roll share the warning angle but alert at different angles.
        maxPitch = 90f;
        maxRoll = 90f;
        rollWarnAngle = 20f;
        pitchWarnAngle = 20f;
        rollAlertAngle = 35f;
        pitchAlertAngle = 30f;
    }


    /**
     * Recomputes every layout object from size. Existing rects, paths and paints are reused
     * through set and reset, so later calls rebuild values rather than objects, except for the
     * shadow paint. The worked fractions below assume bezelWidth 0.07 and ringWidth 0.05.
     */
    public final void initLayout() {
        size = getWidth();

        // Before layout getWidth is 0, so the constructor call lays out for defaultSize;
        // onSizeChanged repeats this with the real width.
        if (size == 0) {
            size = defaultSize;
        }
        if (outerRect == null) {
            outerRect = new RectF(size * 0.03f, size * 0.03f, size * 0.97f, size * 0.97f);
        } else {
            outerRect.set(size * 0.03f, size * 0.03f, size * 0.97f, size * 0.97f);
        }
        if (outerPaint == null) {
            outerPaint = new Paint();
        } else {
            outerPaint.reset();
        }
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(arcColor);
        outerPaint.setStrokeWidth(size * 0.01f);
        outerPaint.setStyle(Paint.Style.STROKE);
        // tickRect is inset by half the bezel plus 0.01, giving 0.045 to 0.955 of size; tick lines
        // start at its left edge.
        if (tickRect == null) {
            tickRect = new RectF(
                    (0.01f + bezelWidth / 2.0f) * size,
                    (0.01f + bezelWidth / 2.0f) * size,
                    (0.99f - bezelWidth / 2.0f) * size,
                    (0.99f - bezelWidth / 2.0f) * size);
        } else {
            tickRect.set(
                    (0.01f + bezelWidth / 2.0f) * size,
                    (0.01f + bezelWidth / 2.0f) * size,
                    (0.99f - bezelWidth / 2.0f) * size,
                    (0.99f - bezelWidth / 2.0f) * size);
        }
        if (leftArcPath == null) {
            leftArcPath = new Path();
        } else {
            leftArcPath.reset();
        }
        // Arcs of 97.5 degrees centred on 9 and 3 o'clock: 131.25 to 228.75 here, and -48.75 to
        // 48.75 for the right one.
        leftArcPath.addArc(tickRect, 180 - 48.75f, 97.5f);
        if (rightArcPath == null) {
            rightArcPath = new Path();
        } else {
            rightArcPath.reset();
        }
        rightArcPath.addArc(tickRect, -48.75f, 97.5f);
        // innerRect spans 0.14 to 0.86 of size and centerRect 0.25 to 0.75; centerRect's
        // half-height is also the swing of the roll scale in onDraw.
        if (innerRect == null) {
            innerRect = new RectF(
                    (0.01f + bezelWidth + ringWidth + 0.01f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.01f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.01f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.01f) * size
            );
        } else {
            innerRect.set(
                    (0.01f + bezelWidth + ringWidth + 0.01f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.01f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.01f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.01f) * size
            );
        }
        if (centerRect == null) {
            centerRect = new RectF(
                    (0.01f + bezelWidth + ringWidth + 0.12f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.12f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.12f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.12f) * size
            );
        } else {
            centerRect.set(
                    (0.01f + bezelWidth + ringWidth + 0.12f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.12f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.12f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.12f) * size
            );
        }
        // shadowRect spans 0.24 to 0.76, slightly larger than the centre disc it darkens.
        if (shadowRect == null) {
            shadowRect = new RectF(
                    (0.01f + bezelWidth + ringWidth + 0.11f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.11f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.11f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.11f) * size
            );
        } else {
            shadowRect.set(
                    (0.01f + bezelWidth + ringWidth + 0.11f) * size,
                    (0.01f + bezelWidth + ringWidth + 0.11f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.11f) * size,
                    (0.99f - bezelWidth - ringWidth - 0.11f) * size
            );
        }
        if (rimPaint == null) {
            rimPaint = new Paint();
        } else {
            rimPaint.reset();
        }
        rimPaint.setAntiAlias(true);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(size * 0.01f);
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
        } else {
            backgroundPaint.reset();
        }
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xff000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
        if (needlePaint == null) {
            needlePaint = new Paint();
        } else {
            needlePaint.reset();
        }
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(needleColor);
        // The shadow blurs by 1.5% of size and is offset 0.5% right and 0.8% down in
        // half-transparent black; the box and text paints repeat these values.
        needlePaint.setShadowLayer(size * 0.015f, size * 0.005f, size * 0.008f, 0x7f000000);
        needlePaint.setStrokeWidth(size * 0.01f);
        needlePaint.setStyle(Paint.Style.STROKE);
        if (needlePath == null) {
            needlePath = new Path();
        } else {
            needlePath.reset();
        }
        // The needle is stroked, not filled. It is a triangle pointing left to x = 0.065, a
        // joining line at y = 0.445 to a triangle pointing right to x = 0.935, and a second
        // joining line at y = 0.5587; the triangles' inner edges sit at 0.1265 and 0.8735 of size.
        needlePath.moveTo(
                (bezelWidth + 0.02f + ringWidth - 0.01f - 0.0035f) * size,
                size * (0.445f));
        needlePath.lineTo(
                (bezelWidth + 0.02f + ringWidth - 0.01f - 0.0035f) * size,
                size * (0.555f));
        needlePath.lineTo(
                (bezelWidth / 2.0f + 0.02f + 0.01f) * size,
                size * (0.5f));
        needlePath.lineTo(
                (bezelWidth + 0.02f + ringWidth - 0.01f - 0.0035f) * size,
                size * (0.445f));
        needlePath.lineTo(
                (0.98f - bezelWidth - ringWidth + 0.01f + 0.0035f) * size,
                size * (0.445f));
        needlePath.lineTo(
                (0.98f - bezelWidth / 2.0f - 0.01f) * size,
                size * (0.5f));
        needlePath.lineTo(
                (0.98f - bezelWidth - ringWidth + 0.01f + 0.0035f) * size,
                size * (0.555f));
        needlePath.lineTo(
                (0.98f - bezelWidth - ringWidth + 0.01f + 0.0035f) * size,
                size * (0.445f));
        needlePath.moveTo(
                (0.98f - bezelWidth - ringWidth + 0.01f + 0.0035f) * size,
                size * (0.5587f));
        needlePath.lineTo(
                (bezelWidth + 0.02f + ringWidth - 0.01f - 0.0035f) * size,
                size * (0.5587f));

        if (boxPaint == null) {
            boxPaint = new Paint();
        } else {
            boxPaint.reset();
        }

        boxPaint.setAntiAlias(true);
        boxPaint.setColor(boxColor);
        boxPaint.setStrokeWidth(size * 0.005f);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setShadowLayer(size * 0.015f, size * 0.005f, size * 0.008f, 0x7f000000);
        if (boxStrokePaint == null) {
            boxStrokePaint = new Paint();
        } else {
            boxStrokePaint.reset();
        }

        boxStrokePaint.setAntiAlias(true);
        boxStrokePaint.setColor(boxStrokeColor);
        boxStrokePaint.setStrokeWidth(size * 0.005f);
        boxStrokePaint.setStyle(Paint.Style.STROKE);
        boxStrokePaint.setShadowLayer(size * 0.015f, size * 0.005f, size * 0.008f, 0x7f000000);

        if (pitchBoxPath == null) {
            pitchBoxPath = new Path();
        } else {
            pitchBoxPath.reset();
        }


        // The pitch box starts at the needle's left tip (0.065, 0.5) and runs a lead line to 0.14.
        // It then outlines a rectangle from 0.14 to 0.32 across and 0.452 to 0.525 down.
        pitchBoxPath.moveTo(
                (bezelWidth / 2.0f + 0.02f + 0.01f) * size,
                size * (0.5f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth) * size,
                size * (0.5f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth) * size,
                size * (0.452f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth + 0.18f) * size,
                size * (0.452f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth + 0.18f) * size,
                size * (0.525f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth) * size,
                size * (0.525f));
        pitchBoxPath.lineTo(
                (bezelWidth + 0.02f + ringWidth) * size,
                size * (0.5f));

        if (rollBoxPath == null) {
            rollBoxPath = new Path();
        } else {
            rollBoxPath.reset();
        }

        // The roll box leads from the dial centre to 0.5635 and outlines a rectangle of the same
        // 0.18 by 0.073 size, ending at 0.7435.
        rollBoxPath.moveTo(
                size * (0.5f),
                size * (0.5f));
        rollBoxPath.lineTo(
                size * (0.5635f),
                size * (0.5f));
        rollBoxPath.lineTo(
                size * (0.5635f),
                size * (0.452f));
        rollBoxPath.lineTo(
                size * (0.7435f),
                size * (0.452f));
        rollBoxPath.lineTo(
                size * (0.7435f),
                size * (0.525f));
        rollBoxPath.lineTo(
                size * (0.5635f),
                size * (0.525f));
        rollBoxPath.lineTo(
                size * (0.5635f),
                size * (0.5f));


        if (scalePaint == null) {
            scalePaint = new Paint();
        } else {
            scalePaint.reset();
        }

        scalePaint.setAntiAlias(true);
        scalePaint.setColor(scaleColor);
        scalePaint.setStrokeWidth(size * 0.005f);
        scalePaint.setStyle(Paint.Style.STROKE);

        if (tickPaint == null) {
            tickPaint = new Paint();
        } else {
            tickPaint.reset();
        }

        tickPaint.setAntiAlias(true);
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(size * 0.005f);
        tickPaint.setStyle(Paint.Style.STROKE);

        // Loaded only once; it relies on context, which the constructor sets before calling
        // initLayout.
        if ( typeface == null ) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/hemihead.ttf");
        }

        if (textPaint == null) {
            textPaint = new Paint();
        } else {
            textPaint.reset();
        }

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(size * 0.005f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(size * 0.08f);
        textPaint.setTypeface(typeface);

        // With right alignment each slot's x marks where a character ends, so the slots fill from
        // the right.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setLinearText(true);
        textPaint.setTextScaleX(1.2f);
        textPaint.setShadowLayer(size * 0.015f, size * 0.005f, size * 0.008f, 0x7f000000);
        textPaint.setSubpixelText(true);

        float ascent = textPaint.ascent();
        float descent = textPaint.descent();
        // textHeight serves as the slot spacing: 1.7 times |ascent + descent| at the 0.08 text
        // size, where ascent is negative.
        float textHeight = Math.abs(ascent + descent) * 1.7f;

        // f shifts the first two decimal slots left by a fifth of that spacing.
        float f = textHeight / 5;
        // The last slot ends at 0.30 of size, 0.02 inside the pitch box's right edge at 0.32;
        // earlier slots sit one and two spacings to its left.
        pitchDigitPos6[0] = (bezelWidth + ringWidth + 0.18f) * size - textHeight * 2;
        pitchDigitPos6[1] = size * 0.515f;
        pitchDigitPos6[2] = (bezelWidth + ringWidth + 0.18f) * size - textHeight * 1;
        pitchDigitPos6[3] = size * 0.515f;
        pitchDigitPos6[4] = (bezelWidth + ringWidth + 0.18f) * size;
        pitchDigitPos6[5] = size * 0.515f;

        // For "-3.2" the minus sign and first digit take the shifted slots, the separator ends
        // 0.005 of size right of the 6-slot middle, and the last digit ends at 0.30.
        pitchDigitPos8[0] = (bezelWidth + ringWidth + 0.18f) * size - textHeight * 2 - f;
        pitchDigitPos8[1] = size * 0.515f;
        pitchDigitPos8[2] = (bezelWidth + ringWidth + 0.18f) * size - textHeight * 1 - f;
        pitchDigitPos8[3] = size * 0.515f;
        pitchDigitPos8[4] = (bezelWidth + ringWidth + 0.185f) * size - textHeight * 1;
        pitchDigitPos8[5] = size * 0.515f;
        pitchDigitPos8[6] = (bezelWidth + ringWidth + 0.18f) * size;
        pitchDigitPos8[7] = size * 0.515f;

        // Roll slots repeat the pitch layout inside the right box, ending at 0.7235, 0.02 inside
        // its edge at 0.7435.
        rollDigitPos6[0] = (0.7235f) * size - textHeight * 2;
        rollDigitPos6[1] = size * 0.515f;
        rollDigitPos6[2] = (0.7235f) * size - textHeight * 1;
        rollDigitPos6[3] = size * 0.515f;
        rollDigitPos6[4] = (0.7235f) * size;
        rollDigitPos6[5] = size * 0.515f;

        rollDigitPos8[0] = (0.7235f) * size - textHeight * 2 - f;
        rollDigitPos8[1] = size * 0.515f;
        rollDigitPos8[2] = (0.7235f) * size - textHeight * 1 - f;
        rollDigitPos8[3] = size * 0.515f;
        rollDigitPos8[4] = (0.7285f) * size - textHeight * 1;
        rollDigitPos8[5] = size * 0.515f;
        rollDigitPos8[6] = (0.7235f) * size;
        rollDigitPos8[7] = size * 0.515f;

        if (labelPaint == null) {
            labelPaint = new Paint();
        } else {
            labelPaint.reset();
        }

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setStrokeWidth(size * 0.0005f);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(size * 0.025f);
        labelPaint.setTypeface(typeface);

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setLinearText(true);
        labelPaint.setTextScaleX(1.2f);
        labelPaint.setShadowLayer(size * 0.015f, size * 0.005f, size * 0.008f, 0x7f000000);
        labelPaint.setSubpixelText(true);

        ascent = labelPaint.ascent();
        descent = labelPaint.descent();
        textHeight = Math.abs(ascent + descent) * 1.7f;

        // Letters are spaced one label height apart around 0.23 of size, the middle of the left
        // box, on a baseline at 0.55, below the boxes' bottom at 0.525.
        rollLabelPos[0] = (bezelWidth + 0.02f + ringWidth + 0.09f) * size - textHeight * 1.5f;
        rollLabelPos[1] = size * 0.55f;
        rollLabelPos[2] = (bezelWidth + 0.02f + ringWidth + 0.09f) * size - textHeight * 0.5f;
        rollLabelPos[3] = size * 0.55f;
        rollLabelPos[4] = (bezelWidth + 0.02f + ringWidth + 0.09f) * size + textHeight * 0.5f;
        rollLabelPos[5] = size * 0.55f;
        rollLabelPos[6] = (bezelWidth + 0.02f + ringWidth + 0.09f) * size + textHeight * 1.5f;
        rollLabelPos[7] = size * (0.55f);

        // 0.6535 is the middle of the right box, (0.5635 + 0.7435) / 2; the five letters reach two
        // label heights either side of it.
        pitchLabelPos[0] = (0.65349996f) * size - textHeight * 2f;
        pitchLabelPos[1] = size * (0.55f);
        pitchLabelPos[2] = (0.65349996f) * size - textHeight * 1f;
        pitchLabelPos[3] = size * (0.55f);
        pitchLabelPos[4] = (0.65349996f) * size;
        pitchLabelPos[5] = size * (0.55f);
        pitchLabelPos[6] = (0.65349996f) * size + textHeight * 1f;
        pitchLabelPos[7] = size * (0.55f);
        pitchLabelPos[8] = (0.65349996f) * size + textHeight * 2f;
        pitchLabelPos[9] = size * (0.55f);

        // The text size is put back after the 0.04 probe, so textPaint keeps the 0.08 size the
        // digit slots were measured with.
        float textSize = textPaint.getTextSize();
        textPaint.setTextSize(size * 0.04f);
        ascent = textPaint.ascent();
        descent = textPaint.descent();
        textHeight = Math.abs(ascent + descent);
        textPaint.setTextSize(textSize);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The radius is half of shadowRect's width, 0.26 of size. The gradient is clear at the
        // centre, darkens to 0xcf alpha at 98% of the radius and is opaque black at the edge, and
        // CLAMP keeps anything past the radius black.
        shadowPaint.setShader(new RadialGradient(size * 0.5f, size * 0.5f,
                shadowRect.width() / 2,
                new int[] { 0x00000000, 0xcf000000, 0xff000000,
                        0xff000000 },
                new float[] { 0.0f, 0.98f, 0.99f,
                        1.0f }, Shader.TileMode.CLAMP));
        shadowPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState, so any other Parcelable fails the cast;
        // only the superclass state round-trips, and pitch, roll and their targets are not saved.
        super.onRestoreInstanceState(((Bundle) state).getParcelable("superState"));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("superState", superState);

        return state;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("Inclinometer", "Size changed to " + w + "x" + h);
        // Layout comes before the background because createBackground draws with the rects and
        // paints that initLayout scales to the new width.
        initLayout();
        createBackground();

        sized = true;
    }

}
