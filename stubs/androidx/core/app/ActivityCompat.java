// Stands in for ActivityCompat (androidx.core, served only as an AAR).
package androidx.core.app;

import android.app.Activity;

/**
 * Permission requests from an activity.
 */
public class ActivityCompat {

    /** Asks for the permissions; the answer reaches onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
