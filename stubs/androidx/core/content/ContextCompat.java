// Stands in for ContextCompat (androidx.core, served only as an AAR).
package androidx.core.content;

import android.content.Context;

/**
 * Permission checks.
 */
public class ContextCompat {

    /** PERMISSION_GRANTED (0) when granted, PERMISSION_DENIED (-1) otherwise. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
