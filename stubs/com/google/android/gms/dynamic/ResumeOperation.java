package com.google.android.gms.dynamic;

/**
 * Stand-in for the deferred helper's resume operation: calls the delegate's onResume.
 */
public class ResumeOperation implements Runnable {
    public final DeferredLifecycleHelper helper;

    public ResumeOperation(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.delegate.onResume();
    }
}
