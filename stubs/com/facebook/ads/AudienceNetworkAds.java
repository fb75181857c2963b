package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK start; no ad network is reached, so there is nothing to
 * start.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
