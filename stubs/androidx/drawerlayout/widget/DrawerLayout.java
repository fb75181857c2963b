// Stands in for DrawerLayout (androidx.drawerlayout).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A FrameLayout whose child with layout_gravity start (or end) is a drawer, hidden until opened and
 * shown over the content; a tap beside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {

    /** Told when a drawer opens (offset 1) or closes (offset 0). */
    public interface DrawerListener {
        void onDrawerSlide(View drawer, float offset);
    }

    /** The listeners, null until one is added. */
    public List<DrawerListener> listeners;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int gravity : new int[]{Gravity.START, Gravity.END}) {
            View drawer = drawer(gravity);
            if (drawer != null) {
                drawer.setVisibility(GONE);
                // Touches on the drawer stay there, not reaching the content below.
                drawer.setClickable(true);
            }
        }
    }

    /** The drawer child on that side, or null. */
    public View drawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int g = ((LayoutParams) child.getLayoutParams()).gravity;
            if (g != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /** Is the drawer on that side open. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        show(drawer(gravity), true);
    }

    public void closeDrawer(int gravity) {
        show(drawer(gravity), false);
    }

    private void show(View drawer, boolean open) {
        if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        // Listeners go straight into this list; the real layout uses addDrawerListener.
        if (listeners != null) {
            for (DrawerListener listener : listeners) {
                // Reports only 1 or 0, with nothing in between; the real layout reports each step
                // of the slide.
                listener.onDrawerSlide(drawer, open ? 1f : 0f);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int gravity : new int[]{Gravity.START, Gravity.END}) {
                View drawer = drawer(gravity);
                if (isDrawerOpen(gravity) && (event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight())) {
                    show(drawer, false);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
