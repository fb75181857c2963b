package com.google.android.gms.common.internal;

import android.os.Looper;

/**
 * Stand-in for the Play services Preconditions: the main-thread check.
 */
public class Preconditions {

    /** Throws IllegalStateException with the message when not on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
