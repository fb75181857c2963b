// Stands in for AppCompatActivity (androidx.appcompat), on the platform's Activity and its action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Activity base: its Back dispatcher runs the default Back, its delegate sets a toolbar as action
 * bar, and getSupportActionBar wraps the action bar.
 */
public class AppCompatActivity extends Activity {

    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(new Runnable() {
        @Override
        public void run() {
            // The platform's Back, which finishes this screen.
            AppCompatActivity.super.onBackPressed();
        }
    });

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    public AppCompatDelegate getDelegate() {
        // Builds a new delegate on each call; the real activity keeps one.
        return new AppCompatDelegate(this);
    }

    /** The action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
