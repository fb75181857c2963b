/*
 * Serves as the shared base for the app's screens, giving each one sensors, location and ad
 * loading. onCreate gets the location and sensor services, the magnetometer and accelerometer, and
 * the last GPS fix, which it wraps in a CompassTracker. It also hides the action bar and starts
 * the AdMob and Audience Network SDKs. Subclasses call the load methods after setContentView,
 * because those methods look up container views by id. Every ad object is kept in a field, so
 * onDestroy can release whichever ones a subclass created.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import app.satellite.compass.CompassTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    public Sensor accelerometer = null;
    public LocationManager locationManager = null;
    public Sensor magnetometer = null;
    /**
     * Built once in onCreate from the last GPS fix; that fix is null when none is known or
     * location permission is missing.
     */
    public CompassTracker locationInfo;
    public SensorManager sensorManager = null;
    /**
     * These ad fields stay null until the matching load method runs; onDestroy checks each one
     * before destroying it.
     */
    public NativeAd nativeAd;
    public com.google.android.gms.ads.AdView bannerAd;
    public FrameLayout adContainer;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = null;
    public AdView fbBannerAd;
    public InterstitialAd fbInterstitialAd;



    /**
     * InterstitialAd.load is asynchronous, so the callbacks assign interstitialAd later. The value
     * returned here is whatever the field held when this method was called, not the ad that is
     * being loaded.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.interstitiel_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load clears the field, so code that checks interstitialAd for null
                // shows no ad.
                Log.i("ad", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                Log.i("ad", "onAdLoaded");
            }
        });
        return this.interstitialAd;
    }

    /**
     * Needs a FrameLayout with id adView in the current layout. It adds a new AdMob banner there,
     * sizes it from the screen width and height in dp, and then requests an ad.
     */
    public void loadBannerAd(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.adView);
        bannerAd = new com.google.android.gms.ads.AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(bannerAd);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        WindowManager windowManager = getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Converts the width to dp. For example, 1080 px at density 2.625 gives 411.
        int widthPixels = (int) (((float) displayMetrics.widthPixels) / displayMetrics.density);
        // Falls back to the activity's own context when no application context is available.
        Context applicationContext = getApplicationContext() != null ? getApplicationContext() : this;
        Resources resources = applicationContext.getResources();
        DisplayMetrics resourceMetrics;
        Configuration configuration;
        int screenHeight;
        // screenHeight is in dp. The value -1 marks that the resources or metrics could not be
        // read.
        if (resources != null && (resourceMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            screenHeight = Math.round((orientation == orientation ? resourceMetrics.heightPixels : resourceMetrics.widthPixels)
                    / resourceMetrics.density);
        } else {
            screenHeight = -1;
        }
        com.google.android.gms.ads.AdSize adSize;
        if (screenHeight == -1) {
            // Without usable resources, the fixed fallback size INVALID is used in place of
            // an adaptive size.
            adSize = com.google.android.gms.ads.AdSize.INVALID;
        } else {
            // Adaptive banner height: at most 15% of the screen height and 90, at least 50
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // The tiers follow the standard banner widths 728, 468 and 320. Example: width 411
            // matches none of the wider tiers, so adHeight = round(411 / 320 × 50) = round(64.2) =
            // 64.
            if (widthPixels > 655) {
                adHeight = Math.round(widthPixels / 728.0F * 90.0F);
            } else if (widthPixels > 632) {
                adHeight = 81;
            } else if (widthPixels > 526) {
                adHeight = Math.round(widthPixels / 468.0F * 60.0F);
            } else if (widthPixels > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(widthPixels / 320.0F * 50.0F);
            }
            // Continuing the example with screenHeight 731: maxHeight = min(90, round(109.65)) =
            // 90, so the size is 411 × max(min(64, 90), 50) = 411 × 64.
            adSize = new com.google.android.gms.ads.AdSize(widthPixels, Math.max(Math.min(adHeight, maxHeight), 50));
        }
        // Marks the size as an anchored adaptive banner before it is handed to the AdView.
        adSize.anchoredAdaptive = true;
        this.bannerAd.setAdSize(adSize);
        this.bannerAd.loadAd(adRequest);
        this.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // Shows the banner once its ad has loaded.
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The services and sensors are fetched before setContentView runs in subclasses, so they
        // are ready when a subclass's onCreate continues.
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        SensorManager sensorManager2 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager2;
        // Either sensor is null if the device lacks it.
        this.magnetometer = sensorManager2.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Location location = null;
        try {
            // getLastKnownLocation throws SecurityException without location permission. The
            // exception is ignored and location stays null.
            location = this.locationManager.getLastKnownLocation("gps");
        } catch (SecurityException unused) {
        }
        // Subclasses that want a bar install their own toolbar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.locationInfo = new CompassTracker(location, null);
        // The completion callback logs each mediation adapter's name, description and latency
        // under the tag MyApp.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        // Audience Network is started here so the Facebook banner, native and interstitial ads
        // loaded later find it ready.
        AudienceNetworkAds.initialize(BaseActivity.this);
    }


   /**
    * Needs a FrameLayout with id banner_container in the current layout. Each call adds a new 50
    * dp banner to it and stores the banner in fbBannerAd for onDestroy.
    */
   public void loadFacebookBanner(){

        fbBannerAd = new AdView(this, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner_container);
        TextView adError = (TextView) findViewById(R.id.adload);
        adContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
    }
    /**
     * Each call replaces the nativeAd field with a new request. When that ad loads, it is inflated
     * into adContainer and adLoadText is hidden.
     */
    public void loadNativeAd(final NativeAdLayout adContainer, final TextView adLoadText) {

        AudienceNetworkAds.initialize(BaseActivity.this);

       nativeAd = new NativeAd(this, getResources().getString(R.string.facebook_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // The loading text is hidden as soon as any ad loads, before the check below.
                adLoadText.setVisibility(View.GONE);
                // Only the latest request is rendered. An ad from an earlier call, which has since
                // been replaced in the field, is ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();

                NativeAdLayout nativeAdLayout = adContainer;
                LayoutInflater inflater = LayoutInflater.from(BaseActivity.this);
                // Add the Ad view into the ad container.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layouthome2, nativeAdLayout, false);
                // The inflated view is added on every successful load, so repeated loads into the
                // same container stack their views.
                nativeAdLayout.addView(adView);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(BaseActivity.this, nativeAd, null);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);

                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
       nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Starts loading a Facebook interstitial and returns it at once, before it has loaded. The
     * listener callbacks do nothing, so callers must check isAdLoaded before calling show.
     */
    public InterstitialAd loadFacebookInterstitial(){
       fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookInterstitial));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void  onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

       fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


        return fbInterstitialAd;
    }

    @Override
    public void onDestroy() {
        // The ads must be destroyed with the activity to release their resources.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // super.onDestroy runs only after all ads held here have been released.
        super.onDestroy();
    }
}
