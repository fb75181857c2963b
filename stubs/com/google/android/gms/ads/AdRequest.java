package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdRequest, built from its Builder.
 */
public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
