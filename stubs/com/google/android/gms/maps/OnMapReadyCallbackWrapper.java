package com.google.android.gms.maps;

/**
 * Stand-in for the Maps callback wrapper that carries an OnMapReadyCallback to the map view's
 * delegate.
 */
public class OnMapReadyCallbackWrapper {
    public final OnMapReadyCallback callback;

    public OnMapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
