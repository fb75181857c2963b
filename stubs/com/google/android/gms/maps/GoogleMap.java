package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Stand-in for the Maps GoogleMap: keeps the camera position, the map type and the UI settings,
 * and a listener for taps on the map.
 */
public class GoogleMap {
    public final Delegate delegate = new Delegate();
    OnMapClickListener onMapClickListener;

    /** Receives the point of the map that was tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public CameraPosition getCameraPosition() {
        return delegate.camera;
    }

    public UiSettings getUiSettings() {
        return delegate.uiSettings;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        try {
            delegate.moveCamera(update.remoteObject);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    /**
     * The map's state: camera, map type (1 normal, 2 satellite) and UI settings.
     */
    public static class Delegate {
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        public int mapType = 1;
        public final UiSettings uiSettings = new UiSettings();

        public void setMapType(int type) throws RemoteException {
            mapType = type;
        }

        /** Moves the camera to the position the wrapper carries. */
        public void moveCamera(IObjectWrapper update) throws RemoteException {
            camera = (CameraPosition) ((IObjectWrapper.Stub) update).value;
        }
    }
}
