// Stands in for ActionBarDrawerToggle (androidx.appcompat).
package c.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.e.a.d_2;

/**
 * The toolbar's navigation icon opens and closes the start drawer; the icon turns into an arrow
 * while the drawer is open.
 */
public class c_2 implements DrawerLayout.DrawerListener {

    /** The toolbar's navigation icon. */
    public a a;
    public DrawerLayout b;
    public d_2 c;
    /** Descriptions of the icon: {@code d} opens the drawer, {@code e} closes it. */
    public int d;
    public int e;
    /** Set once the hidden-icon warning has been logged. */
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.a = new a(toolbar);
        this.b = drawerLayout;
        this.c = new d_2(toolbar.getContext());
        this.d = openRes;
        this.e = closeRes;
        toolbar.setNavigationIcon(c);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (b.n(Gravity.START)) {
                    b.closeDrawer(Gravity.START);
                } else {
                    b.openDrawer(Gravity.START);
                }
            }
        });
    }

    /** Arrow position: 0 the three bars, 1 the arrow. */
    public void e(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        e(offset);
        a.a(c, offset >= 1f ? e : d);
    }

    /** The toolbar's navigation icon. */
    public static class a {
        public final Toolbar toolbar;

        public a(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Is the navigation icon shown. */
        public boolean b() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }
}
