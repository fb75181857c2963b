package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network InterstitialAd. No ad is served: a load reports an error and
 * the ad never becomes loaded.
 */
public class InterstitialAd implements Ad {
    public final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /** Requests an ad: none is served, so the listener hears onError. */
    public void loadAd(LoadAdConfig config) {
        // Reports at once on the calling thread, inside loadAd; the real SDK reports later.
        config.listener.onError(this, new AdError("No fill"));
    }

    /** Never true: no ad loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; returns whether it was shown. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    /** The load settings and their builder: the listener to report to. */
    public static class LoadAdConfig {
        public InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
