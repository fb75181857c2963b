package d.c.b.a.e;

import android.os.Bundle;

/**
 * Stand-in for the deferred helper's create operation: hands the saved state to the delegate's
 * onCreate.
 */
public class h implements Runnable {
    public final a helper;
    public final Bundle savedInstanceState;

    public h(a helper, Bundle savedInstanceState) {
        this.helper = helper;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void run() {
        helper.a.onCreate(savedInstanceState);
    }
}
