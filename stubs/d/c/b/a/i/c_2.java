package d.c.b.a.i;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps MapView: a plain placeholder frame (no tiles) whose lifecycle
 * helper {@code e} creates the map; a tap becomes a map point for the map's click listener.
 */
public class c_2 extends FrameLayout {
    public final b_2 e;
    private float downX;
    private float downY;

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = new b_2(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        d.c.b.a.i.b_2 map = e.a == null ? null : ((a) e.a).b.map;
        if (map == null || map.onMapClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY)
                < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onMapClickListener.onMapClick(toLatLng(map.a(), event.getX(), event.getY()));
        }
        return true;
    }

    /**
     * Web Mercator: a 256-px world at zoom 0, scaled by 2^zoom, the camera target at the view's
     * centre; bearing and tilt are ignored.
     */
    private LatLng toLatLng(CameraPosition camera, float x, float y) {
        double world = 256 * Math.pow(2, camera.f);
        double sin = Math.sin(Math.toRadians(camera.e.latitude));
        double centreX = (camera.e.longitude + 180) / 360 * world;
        double centreY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        double px = centreX + x - getWidth() / 2.0;
        double py = centreY + y - getHeight() / 2.0;
        double lon = ((px / world * 360) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, lon);
    }

    /**
     * The MapView's lifecycle delegate: {@code a} the view, {@code b} the delegate holding the map.
     */
    public static class a implements d.c.b.a.e.c_2 {
        public final c_2 a;
        public final MapViewDelegate b;

        public a(c_2 a, MapViewDelegate b) {
            this.a = a;
            this.b = b;
        }

        /** Hands the map to the callbacks queued before the delegate existed. */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            try {
                for (e_2 callback : a.e.i) {
                    b.g0(new k(callback));
                }
            } catch (RemoteException ex) {
                throw new d.c.b.a.i.i.k(ex);
            }
            a.e.i.clear();
        }

        @Override
        public void onResume() {
            a.invalidate();
        }
    }

    /**
     * Holds the map and hands it to callbacks.
     */
    public static class MapViewDelegate {
        public final d.c.b.a.i.b_2 map = new d.c.b.a.i.b_2();

        public void g0(final k callback) throws RemoteException {
            // The map arrives later from the main thread's queue, not inside the request.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.a.q(map);
                }
            });
        }
    }

    /**
     * The MapView's lifecycle helper; {@code i} queues the callbacks asked for before the delegate
     * exists.
     */
    public static class b_2 extends d.c.b.a.e.a {
        public final c_2 view;
        public final List<e_2> i = new ArrayList<>();

        public b_2(c_2 view) {
            this.view = view;
        }

        @Override
        protected void createDelegate() {
            a = new c_2.a(view, new MapViewDelegate());
        }
    }
}
