// Stands in for ActionBar (androidx.appcompat), over the platform's ActionBar.
package c.b.c;

import android.app.ActionBar;

/**
 * An action bar: hide it, or show the Up arrow and the home button.
 */
public class a {

    public final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void f() {
        actionBar.hide();
    }

    /** Shows the Up arrow on home. */
    public void p(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }

    /** Shows the home part of the bar. */
    public void s(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** Makes home clickable (android.R.id.home). */
    public void o(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
