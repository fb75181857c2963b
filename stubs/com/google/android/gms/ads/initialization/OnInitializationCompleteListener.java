package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob OnInitializationCompleteListener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
