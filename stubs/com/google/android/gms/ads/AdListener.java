package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdListener of a banner. With no ad served, none is called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
