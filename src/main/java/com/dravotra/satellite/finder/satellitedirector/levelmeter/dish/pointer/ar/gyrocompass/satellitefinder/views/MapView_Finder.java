/*
 * A MapView that keeps the last position it was given and moves its GoogleMap camera there at zoom
 * 18 at once, without animation. googleMap is set from outside, by Compass_View's setup, before
 * positions arrive.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

public class MapView_Finder extends MapView {
    public GoogleMap googleMap;
    public LatLng currentPosition;

    public MapView_Finder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public LatLng getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(LatLng currentPosition) {
        this.currentPosition = currentPosition;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(getCurrentPosition(), 18.0F);
        // The position is stored before this check, so it is kept even when the camera move fails
        // with NullPointerException because googleMap is unset.
        Objects.requireNonNull(this.googleMap);
        try {
            // The delegate throws the checked RemoteException, rethrown here as the unchecked
            // RuntimeRemoteException.
            this.googleMap.delegate.moveCamera(update.remoteObject);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
