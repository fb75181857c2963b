package d.c.b.a.i.i;

import android.os.RemoteException;

/**
 * Stand-in for the Maps RuntimeRemoteException: a RemoteException rethrown unchecked.
 */
public class k extends RuntimeException {
    public k(RemoteException cause) {
        super(cause);
    }
}
