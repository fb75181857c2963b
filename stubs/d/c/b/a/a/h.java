package d.c.b.a.a;

import android.content.Context;

/**
 * Stand-in for the AdMob banner AdView.
 */
public class h extends j {
    public h(Context context) {
        super(context);
    }
}
