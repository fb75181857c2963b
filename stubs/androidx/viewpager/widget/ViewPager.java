// Stands in for ViewPager (androidx.viewpager).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows one child at a time, its current page; a sideways swipe or the left/right keys turn the
 * page.
 */
public class ViewPager extends FrameLayout {

    public int current;
    private float downX;
    private final int slop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Flips pages at once by child visibility, while the library's pager scrolls between pages
     * supplied by a PagerAdapter.
     */
    private void show(int page) {
        current = Math.max(0, Math.min(page, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        show(current);
    }

    /** Turns the page on a left/right key; true when it did. */
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int page = current;
        // Only the arrow keys turn pages here, while the library also moves on Tab.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            show(current - 1);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            show(current + 1);
        }
        return page != current;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    /** Takes the touch from the children once it moves sideways. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // Any swipe past the slop turns one page, while the library also weighs fling velocity
            // and distance.
            if (dx > slop) {
                show(current - 1);
            } else if (dx < -slop) {
                show(current + 1);
            }
        }
        return true;
    }
}
