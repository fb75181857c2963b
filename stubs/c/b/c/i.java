// Stands in for AppCompatActivity (androidx.appcompat), on the platform's Activity and its action bar.
package c.b.c;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Activity base: {@code j} runs the default Back, {@code E()} sets a toolbar as action bar,
 * {@code F()} wraps the action bar.
 */
public class i extends Activity {

    /** Back dispatcher; {@code j.b()} runs the default Back. */
    public final BackDispatcher j = new BackDispatcher();

    public class BackDispatcher {
        /** The platform's Back, which finishes this screen. */
        public void b() {
            i.super.onBackPressed();
        }
    }

    public class Delegate {
        /** Sets the toolbar as this screen's action bar. */
        public void y(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public Delegate E() {
        return new Delegate();
    }

    /** The action bar, or null when the window has none. */
    public a F() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
