package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps model CameraPosition: target {@code e}, zoom {@code f}, tilt {@code g}
 * and bearing {@code h} (degrees).
 */
public class CameraPosition {
    public final LatLng e;
    public final float f;
    public final float g;
    public final float h;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.e = target;
        this.f = zoom;
        this.g = tilt;
        this.h = bearing;
    }
}
