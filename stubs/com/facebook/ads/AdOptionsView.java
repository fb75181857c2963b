package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network AdOptionsView: the AdChoices mark of a native ad.
 */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Draws nothing; the real view shows the AdChoices mark.
        super(context);
    }
}
