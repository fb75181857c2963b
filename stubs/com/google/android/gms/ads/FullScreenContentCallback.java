package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob FullScreenContentCallback: dismissed, failed to show, shown.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
