package com.google.android.gms.maps;

import android.os.RemoteException;

/**
 * Stand-in for the Maps UiSettings: its delegate keeps the two switches the code sets.
 */
public class UiSettings {
    public final Delegate delegate = new Delegate();

    /**
     * Keeps the switches; with no renderer nothing draws them.
     */
    public static class Delegate {
        public boolean w1On = true;
        public boolean i1On = true;

        public void w1(boolean on) throws RemoteException {
            w1On = on;
        }

        public void i1(boolean on) throws RemoteException {
            i1On = on;
        }
    }
}
