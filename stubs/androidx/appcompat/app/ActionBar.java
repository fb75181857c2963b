// Stands in for ActionBar (androidx.appcompat), over the platform's ActionBar.
package androidx.appcompat.app;

/**
 * An action bar: hide it, or show the Up arrow and the home button.
 */
public class ActionBar {

    public final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        actionBar.hide();
    }

    /** Shows the Up arrow on home. */
    public void setDisplayHomeAsUpEnabled(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }

    /** Shows the home part of the bar. */
    public void setDisplayShowHomeEnabled(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** Makes home clickable (android.R.id.home). */
    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
