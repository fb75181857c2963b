/*
 * Joins a CompassTracker to three child views: a satellite map, a scale and an azimuth view. setup
 * must run first: it registers this view as a tracker listener once, finds the children by id,
 * gives the map the GoogleMap and sets the map type and two UI settings through the map's
 * delegate. On position or magnetic updates the map is centred on the tracker's position, and
 * every update is then passed on to the azimuth view. The radius getters read the scale view and
 * give 0 until setup has found it.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.views;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.location.error.LocationException;
import app.satellite.GeoPoint;
import app.satellite.compass.CompassTracker;
import app.satellite.compass.PositionListener;
import app.satellite.compass.PositionNotifier;
import app.satellite.view.BaseCompassView;
import app.util.Helpers;

import java.util.Objects;

public class Compass_View extends BaseCompassView implements PositionListener {




    public Satellite_Azimuth_View azimuthView = null;
    /**
     * Set in setup; onUpdate reads it and expects setup to have run.
     */
    public CompassTracker dataSource;


    public MapView_Finder mapView;
    public Scale_View scaleView;

    public Compass_View(Context context, AttributeSet attrs) {
        super(context, attrs);


    }


    public void setCurrentPosition(LatLng currentPosition) {
        this.mapView.setCurrentPosition(currentPosition);
    }



    public void setup(GoogleMap googleMap, CompassTracker dataSource) {


        this.dataSource = dataSource;
        // Without this check a second setup call would add the view again and each update would
        // arrive twice.
        if (!this.dataSource.listeners.contains(this)) {
            this.dataSource.listeners.add(this);
        }
        // The three children are looked up inside this view, so its layout must contain these ids.
        this.mapView = (MapView_Finder) findViewById(R.id.satFinderMapView);
        this.scaleView = (Scale_View) this.findViewById(R.id.scaleView);
        this.azimuthView = (Satellite_Azimuth_View) this.findViewById(R.id.azimuthView);

        this.mapView.googleMap = googleMap;

        this.mapView.googleMap = googleMap;


        try {
            // The delegate is called directly, so its checked RemoteException is rethrown as the
            // unchecked RuntimeRemoteException; the two UI setting calls below are wrapped the
            // same way.
            googleMap.delegate.setMapType(2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        final UiSettings uiSettings = mapView.googleMap.getUiSettings();
        // Fails at once with NullPointerException if the map gives no UI settings.
        Objects.requireNonNull(uiSettings);
        try {
            uiSettings.delegate.w1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        final UiSettings uiSettings2 = mapView.googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings2);
        try {
            uiSettings2.delegate.i1(false);
        } catch (RemoteException e2) {
            throw new RuntimeRemoteException(e2);
        }
    }


    @Override
    public void onUpdate(PositionNotifier sender, PositionNotifier.UpdateType updateType) {
        CompassTracker tracker = null;
        LatLng currentPosition = null;

        // For Position updates the instanceof test also rejects a null tracker; MageticPosition
        // reads the tracker with no such test. Any other update type leaves the map where it is
        // but is still passed to the azimuth view below.
        if (updateType == PositionNotifier.UpdateType.Position && dataSource instanceof CompassTracker) {
            tracker = (CompassTracker) dataSource;
            GeoPoint p = tracker.copyPosition();
            currentPosition = new LatLng(p.latitude, p.longitude);
        } else if (updateType == PositionNotifier.UpdateType.MageticPosition) {
            tracker = (CompassTracker) dataSource;
            GeoPoint p = tracker.copyPosition();
            currentPosition = new LatLng(p.latitude, p.longitude);
        } else {
            currentPosition = null;
        }
        if (currentPosition != null) {
            try {

                // The map moves only once the tracker has a heading; getHeading can throw
                // LocationException, which is logged and leaves the camera unchanged.
                if (dataSource.getHeading() != null) {
                    // Without hardware acceleration the camera is set to the position at zoom 18,
                    // tilt 0 and bearing equal to the heading, so the map turns with the heading;
                    // otherwise it is only centred at zoom 18 with its bearing kept.
                    if (!Helpers.supportsHardwareAcceleration()) {

                        CameraPosition pos = mapView.googleMap.getCameraPosition();
                        CameraPosition newPos = new CameraPosition(currentPosition, 18, 0, dataSource.getHeading().floatValue());
                        pos = new CameraPosition(pos.target, pos.zoom, pos.tilt, dataSource.getHeading().intValue());
                        this.mapView.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(newPos));
                    } else {
                        setCurrentPosition(currentPosition);
                    }
                }
            } catch (LocationException ex) {
                Log.d("UnInitializedProperty", ex.getMessage());
            }
        }
        // Runs for every update type, including Satellite, which sets the azimuth view's rotation
        // and visibility.
        azimuthView.onUpdate(dataSource, updateType);
    }

    /**
     * Gives 0 until setup has found the scale view.
     */
    public Float getInnerRadius() {
        if (this.scaleView != null) {

            return this.scaleView.getInnerRadius();
        }
        return 0f;
    }

    public Float getRadius() {
        if (this.scaleView != null) {
            return this.scaleView.getRadius();
        }
        return 0f;
    }
}
