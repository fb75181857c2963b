package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob AdapterStatus: description and latency.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
