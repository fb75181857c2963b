package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.CreateOperation;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ResumeOperation;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps MapView: a plain placeholder frame (no tiles) whose lifecycle
 * helper creates the map (onCreate, getMapAsync, onResume); a tap becomes a map point for the
 * map's click listener.
 */
public class MapView extends FrameLayout {
    public final MapViewLifecycleHelper lifecycleHelper;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycleHelper = new MapViewLifecycleHelper(this);
    }

    /** Creates the map's delegate, or shows that the map is unavailable. */
    public void onCreate(Bundle savedInstanceState) {
        lifecycleHelper.runWithDelegate(savedInstanceState, new CreateOperation(lifecycleHelper, savedInstanceState));
        if (lifecycleHelper.delegate == null) {
            DeferredLifecycleHelper.showGooglePlayUnavailableMessage(this);
        }
    }

    /** Hands the map to the callback, or queues the callback until the delegate exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        if (lifecycleHelper.delegate != null) {
            try {
                ((MapViewLifecycleDelegate) lifecycleHelper.delegate).delegate.getMapAsync(new OnMapReadyCallbackWrapper(callback));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            lifecycleHelper.pendingCallbacks.add(callback);
        }
    }

    public void onResume() {
        lifecycleHelper.runWithDelegate(null, new ResumeOperation(lifecycleHelper));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GoogleMap map = lifecycleHelper.delegate == null ? null : ((MapViewLifecycleDelegate) lifecycleHelper.delegate).delegate.map;
        if (map == null || map.onMapClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY)
                < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onMapClickListener.onMapClick(toLatLng(map.getCameraPosition(), event.getX(), event.getY()));
        }
        return true;
    }

    /**
     * Web Mercator: a 256-px world at zoom 0, scaled by 2^zoom, the camera target at the view's
     * centre; bearing and tilt are ignored.
     */
    private LatLng toLatLng(CameraPosition camera, float x, float y) {
        double world = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double centreX = (camera.target.longitude + 180) / 360 * world;
        double centreY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        double px = centreX + x - getWidth() / 2.0;
        double py = centreY + y - getHeight() / 2.0;
        double lon = ((px / world * 360) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, lon);
    }

    /**
     * The MapView's lifecycle delegate: the view, and the delegate holding the map.
     */
    public static class MapViewLifecycleDelegate implements LifecycleDelegate {
        public final MapView view;
        public final MapViewDelegate delegate;

        public MapViewLifecycleDelegate(MapView view, MapViewDelegate delegate) {
            this.view = view;
            this.delegate = delegate;
        }

        /** Hands the map to the callbacks queued before the delegate existed. */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            try {
                for (OnMapReadyCallback callback : view.lifecycleHelper.pendingCallbacks) {
                    delegate.getMapAsync(new OnMapReadyCallbackWrapper(callback));
                }
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
            view.lifecycleHelper.pendingCallbacks.clear();
        }

        @Override
        public void onResume() {
            view.invalidate();
        }
    }

    /**
     * Holds the map and hands it to callbacks.
     */
    public static class MapViewDelegate {
        public final GoogleMap map = new GoogleMap();

        public void getMapAsync(final OnMapReadyCallbackWrapper callback) throws RemoteException {
            // The map arrives later from the main thread's queue, not inside the request.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.callback.onMapReady(map);
                }
            });
        }
    }

    /**
     * The MapView's lifecycle helper; pendingCallbacks queues the callbacks asked for before the
     * delegate exists.
     */
    public static class MapViewLifecycleHelper extends DeferredLifecycleHelper {
        public final MapView view;
        public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

        public MapViewLifecycleHelper(MapView view) {
            this.view = view;
        }

        @Override
        protected void createDelegate() {
            delegate = new MapViewLifecycleDelegate(view, new MapViewDelegate());
        }
    }
}
