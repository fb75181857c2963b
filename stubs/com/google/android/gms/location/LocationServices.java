// Stands in for Play services' LocationServices (needs the Play services app).
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point to the location client.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
