package com.google.android.gms.maps;

/**
 * Stand-in for the Maps OnMapReadyCallback: receives the map once it exists.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
