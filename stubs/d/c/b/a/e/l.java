package d.c.b.a.e;

/**
 * Stand-in for the deferred helper's resume operation: calls the delegate's onResume.
 */
public class l implements Runnable {
    public final a helper;

    public l(a helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.a.onResume();
    }
}
