package d.c.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import d.c.b.a.a.e_2;
import d.c.b.a.a.k;
import d.c.b.a.a.l;
import d.c.b.a.g.a.ye0;

/**
 * Stand-in for the AdMob InterstitialAd. No ad is served: a load reports a failure, so no
 * instance is ever made.
 */
public abstract class a {

    /** Loads an interstitial: reports on the main thread that no ad is available. */
    public static void a(Context context, String adUnitId, e_2 request, final b_2 callback) {
        ye0.b.post(new Runnable() {
            @Override
            public void run() {
                callback.a(new l("No ad to show."));
            }
        });
    }

    /** Shows the ad over the activity. */
    public abstract void d(Activity activity);

    /** Sets the show/dismiss callback. */
    public abstract void b(k callback);
}
