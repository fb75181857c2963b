/*
 * A ViewPager that ignores swipes, touch interception and key-driven page changes until
 * setPagingEnabled(true) is called; it starts disabled.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class Custom_Viewpager extends ViewPager {

    public boolean pagingEnabled = false;


    public Custom_Viewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // key events only switch pages while paging is enabled
        return pagingEnabled && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, the && short-circuit skips super entirely, so the pager neither
        // intercepts nor starts tracking a drag, and child views keep the touch.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
