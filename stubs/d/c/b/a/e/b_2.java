package d.c.b.a.e;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services object wrapper: an IInterface that carries an object through a
 * binder.
 */
public interface b_2 extends IInterface {

    /**
     * The local wrapper, a Binder holding {@code value}; {@code j0} turns a binder back into a b_2.
     */
    class a extends Binder implements b_2 {
        static final String DESCRIPTOR = "d.c.b.a.e.b_2";
        public final Object value;

        public a(Object value) {
            this.value = value;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The wrapper itself for a binder of this process, otherwise a b_2 over the binder; null
         * for null.
         */
        public static b_2 j0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return () -> binder;
        }
    }
}
