package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services object wrapper: an IInterface that carries an object through a
 * binder.
 */
public interface IObjectWrapper extends IInterface {

    /**
     * The local wrapper, a Binder holding {@code value}; {@code asInterface} turns a binder back
     * into an IObjectWrapper.
     */
    class Stub extends Binder implements IObjectWrapper {
        static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
        public final Object value;

        public Stub(Object value) {
            this.value = value;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The wrapper itself for a binder of this process, otherwise an IObjectWrapper over the
         * binder; null for null.
         */
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return () -> binder;
        }
    }
}
