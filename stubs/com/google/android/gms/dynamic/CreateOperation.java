package com.google.android.gms.dynamic;

import android.os.Bundle;

/**
 * Stand-in for the deferred helper's create operation: hands the saved state to the delegate's
 * onCreate.
 */
public class CreateOperation implements Runnable {
    public final DeferredLifecycleHelper helper;
    public final Bundle savedInstanceState;

    public CreateOperation(DeferredLifecycleHelper helper, Bundle savedInstanceState) {
        this.helper = helper;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void run() {
        helper.delegate.onCreate(savedInstanceState);
    }
}
