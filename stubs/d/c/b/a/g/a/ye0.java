package d.c.b.a.g.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's holder of {@code b}, a Handler on the main looper.
 */
public class ye0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
