package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the deferred lifecycle helper: creates its delegate on first use and runs
 * lifecycle operations on it.
 */
public abstract class DeferredLifecycleHelper {
    /** The delegate, null until created. */
    public LifecycleDelegate delegate;

    /** Creates the delegate and stores it in {@code delegate}. */
    protected abstract void createDelegate();

    /**
     * Creates the delegate when missing, then runs the operation on it.
     */
    public void runWithDelegate(Bundle savedInstanceState, Runnable op) {
        if (delegate == null) {
            createDelegate();
        }
        if (delegate != null) {
            op.run();
        }
    }

    /**
     * Shows in the frame that its content could not be created.
     */
    public static void showGooglePlayUnavailableMessage(FrameLayout frame) {
        TextView notice = new TextView(frame.getContext());
        notice.setText("Map unavailable");
        notice.setGravity(Gravity.CENTER);
        frame.addView(notice, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
