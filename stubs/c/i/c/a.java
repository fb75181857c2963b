// Stands in for ContextCompat (androidx.core).
package c.i.c;

import android.content.Context;

/**
 * Permission checks.
 */
public class a {

    /** 0 (PERMISSION_GRANTED) when granted, -1 otherwise. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
