package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * Stand-in for the AdMob InitializationStatus: the status of each adapter by class name.
 */
public class InitializationStatus {
    public final Map<String, AdapterStatus> statuses;

    public InitializationStatus(Map<String, AdapterStatus> statuses) {
        this.statuses = statuses;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return statuses;
    }
}
