package d.c.b.a.i;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps GoogleMap: keeps the camera position, the map type and the UI settings,
 * and a listener for taps on the map.
 */
public class b_2 {
    public final Delegate a = new Delegate();
    OnMapClickListener onMapClickListener;

    /** Receives the point of the map that was tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public CameraPosition a() {
        return a.camera;
    }

    public g_2 b() {
        return a.uiSettings;
    }

    /** Moves the camera. */
    public void c(d.c.b.a.i.a update) {
        try {
            a.E2(update.a);
        } catch (RemoteException e) {
            throw new d.c.b.a.i.i.k(e);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    /**
     * The map's state: camera, map type ({@code s0}, 1 normal, 2 satellite) and UI settings.
     */
    public static class Delegate {
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        public int mapType = 1;
        public final g_2 uiSettings = new g_2();

        public void s0(int type) throws RemoteException {
            mapType = type;
        }

        /** Moves the camera to the position the wrapper carries. */
        public void E2(d.c.b.a.e.b_2 update) throws RemoteException {
            camera = (CameraPosition) ((d.c.b.a.e.b_2.a) update).value;
        }
    }
}
