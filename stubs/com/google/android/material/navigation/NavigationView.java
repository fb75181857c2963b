// Stands in for NavigationView (Material components).
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The drawer's panel: a FrameLayout holding the views of the layout, with a listener for its items.
 */
public class NavigationView extends FrameLayout {

    /** Listener for the drawer's items. */
    public interface OnNavigationItemSelectedListener {
    }

    public OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque sheet over the content, unless the layout gives it a background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
