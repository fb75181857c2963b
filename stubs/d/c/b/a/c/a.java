package d.c.b.a.c;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import d.c.b.a.e.b_2;

/**
 * Stand-in for the Maps and Play services helpers: main-thread check, camera updates, logging.
 */
public class a {

    /** Throws IllegalStateException with the message when not on the main thread. */
    public static void e(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** A camera update to the target at the zoom, tilt 0 and bearing 0. */
    public static d.c.b.a.i.a E(LatLng target, float zoom) {
        return D(new CameraPosition(target, zoom, 0, 0));
    }

    /** A camera update to the position. */
    public static d.c.b.a.i.a D(CameraPosition position) {
        return new d.c.b.a.i.a(new b_2.a(position));
    }

    public static void y3(String message, Throwable cause) {
        Log.e("Maps", message, cause);
    }
}
