// Stands in for ActionBarDrawerToggle (androidx.appcompat).
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's navigation icon opens and closes the start drawer; the icon turns into an arrow
 * while the drawer is open.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /** The toolbar's navigation icon. */
    public Delegate activityImpl;
    public DrawerLayout drawerLayout;
    public DrawerArrowDrawable slider;
    /** Descriptions of the icon: one opens the drawer, the other closes it. */
    public int openDrawerContentDescRes;
    public int closeDrawerContentDescRes;
    /** Set once the hidden-icon warning has been logged. */
    public boolean warnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.activityImpl = new Delegate(toolbar);
        this.drawerLayout = drawerLayout;
        this.slider = new DrawerArrowDrawable(toolbar.getContext());
        this.openDrawerContentDescRes = openRes;
        this.closeDrawerContentDescRes = closeRes;
        // Puts the icon up at once; the real toggle shows it only on syncState.
        toolbar.setNavigationIcon(slider);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Arrow position: 0 the three bars, 1 the arrow. */
    public void setPosition(float position) {
        slider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        setPosition(offset);
        // Sets the description on each slide; the real toggle sets it when the drawer opens or
        // closes.
        activityImpl.setActionBarUpIndicator(slider, offset >= 1f ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    /** The toolbar's navigation icon. */
    public static class Delegate {
        public final Toolbar toolbar;

        public Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Is the navigation icon shown. */
        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setActionBarUpIndicator(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }
}
