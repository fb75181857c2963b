/*
 * A text view that, when inflated from XML through the two-argument constructor, sets its typeface
 * to Roboto-Regular.ttf loaded through FontLoader.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.FontLoader;

public class Roboto_Font extends AppCompatTextView {
    public Roboto_Font(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontLoader.loadTypeface(context, "Roboto-Regular.ttf"));
    }
}
