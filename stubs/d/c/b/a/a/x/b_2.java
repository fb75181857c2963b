package d.c.b.a.a.x;

import d.c.b.a.a.l;

/**
 * Stand-in for the AdMob InterstitialAdLoadCallback: {@code a(l)} load failed, {@code b(Object)}
 * the loaded {@code x.a}.
 */
public abstract class b_2 {
    public void a(l loadAdError) {
    }

    public void b(Object ad) {
    }
}
