package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;

import com.google.android.gms.maps.model.LatLng;

import d.c.b.a.i.b_2;
import d.c.b.a.i.c_2;
import d.c.b.a.i.i.k;

import java.util.Objects;

public class MapView_Finder extends c_2 {
    public d.c.b.a.i.b_2 googleMap;
    public LatLng currentPosition;

    public MapView_Finder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public LatLng getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * Stores the position before building the update, because the camera update reads it back
     * through getCurrentPosition.
     */
    public void setCurrentPosition(LatLng currentPosition) {
        this.currentPosition = currentPosition;
        d.c.b.a.i.b_2 googleMap2 = this.googleMap;
        // Zoom 18 matches the zoom used by the heading-aware camera in Compass_View.
        d.c.b.a.i.a update = d.c.b.a.c.a.E(getCurrentPosition(), 18.0F);
        // googleMap is set only by Compass_View.setup, so calling this earlier fails here.
        Objects.requireNonNull(googleMap2);
        try {
            googleMap2.a.E2(update.a);
        } catch (RemoteException e) {
            k remoteException = new k(e);
            throw remoteException;
        }
    }
}
