package d.c.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob base ad view (a FrameLayout). No ad is served: a load leaves it empty and
 * never calls the listener.
 */
public class j extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;
    public c_2 adListener;

    public j(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad for the request: none is served, so the view stays empty. */
    public void a(e_2 request) {
    }

    /** Releases the view's ad: none is held. */
    public void destroy() {
    }
}
