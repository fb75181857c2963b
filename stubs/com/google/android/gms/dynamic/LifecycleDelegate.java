package com.google.android.gms.dynamic;

import android.os.Bundle;

/**
 * Stand-in for the lifecycle delegate that a deferred lifecycle helper creates: it receives the
 * view's lifecycle calls.
 */
public interface LifecycleDelegate {
    void onCreate(Bundle savedInstanceState);

    void onResume();
}
