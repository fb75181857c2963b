package d.c.b.a.a;

/**
 * Stand-in for the AdMob FullScreenContentCallback: {@code a()} dismissed, {@code b(a)} failed to
 * show, {@code c()} shown.
 */
public abstract class k {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
