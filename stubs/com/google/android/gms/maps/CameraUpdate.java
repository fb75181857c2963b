package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the Maps CameraUpdate: wraps the camera position the map moves to.
 */
public class CameraUpdate {
    public final IObjectWrapper remoteObject;

    public CameraUpdate(IObjectWrapper remoteObject) {
        this.remoteObject = remoteObject;
    }
}
