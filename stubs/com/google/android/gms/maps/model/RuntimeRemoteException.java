package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the Maps RuntimeRemoteException: a RemoteException rethrown unchecked.
 */
public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
