package d.c.b.a.e;

import android.os.Bundle;

/**
 * Stand-in for the lifecycle delegate that a deferred lifecycle helper creates: it receives the
 * view's lifecycle calls.
 */
public interface c_2 {
    void onCreate(Bundle savedInstanceState);

    void onResume();
}
