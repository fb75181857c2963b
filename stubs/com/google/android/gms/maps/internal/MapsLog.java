package com.google.android.gms.maps.internal;

import android.util.Log;

/**
 * Stand-in for the Play services logger of failed remote calls.
 */
public class MapsLog {

    public static void error(String message, Throwable cause) {
        Log.e("Maps", message, cause);
    }
}
