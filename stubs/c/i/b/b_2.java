// Stands in for ActivityCompat (androidx.core).
package c.i.b;

import android.app.Activity;

/**
 * Permission requests from an activity.
 */
public class b_2 {

    /** Asks for the permissions; the answer reaches onRequestPermissionsResult with requestCode. */
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
