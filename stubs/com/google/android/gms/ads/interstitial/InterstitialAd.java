package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the AdMob InterstitialAd. No ad is served: a load reports a failure, so no
 * instance is ever made.
 */
public abstract class InterstitialAd {

    /** Loads an interstitial: reports on the main thread that no ad is available. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad to show."));
            }
        });
    }

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);

    /** Sets the show/dismiss callback. */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
