package d.c.b.a.e;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the deferred lifecycle helper: creates its delegate {@code a} on first use and
 * runs lifecycle operations on it.
 */
public abstract class a {
    /** The delegate, null until created. */
    public c_2 a;

    /** Creates the delegate and stores it in {@code a}. */
    protected abstract void createDelegate();

    /**
     * Creates the delegate when missing, then runs the operation on it.
     */
    public void d(Bundle savedInstanceState, Runnable op) {
        if (a == null) {
            createDelegate();
        }
        if (a != null) {
            op.run();
        }
    }

    /**
     * Shows in the frame that its content could not be created.
     */
    public static void b(FrameLayout frame) {
        TextView notice = new TextView(frame.getContext());
        notice.setText("Map unavailable");
        notice.setGravity(Gravity.CENTER);
        frame.addView(notice, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
