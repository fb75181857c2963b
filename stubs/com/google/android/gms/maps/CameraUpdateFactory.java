package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps CameraUpdateFactory: camera updates to a position.
 */
public class CameraUpdateFactory {

    /** A camera update to the target at the zoom, tilt 0 and bearing 0. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return newCameraPosition(new CameraPosition(target, zoom, 0, 0));
    }

    /** A camera update to the position. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(new IObjectWrapper.Stub(position));
    }
}
