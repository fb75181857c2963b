/*
 * Runs the home screen, a grid of icons that open the app's tools, plus a navigation drawer and
 * ads. onCreate asks for location, camera and storage permissions, sets the layout, starts loading
 * a Facebook and an AdMob interstitial, wires the drawer toggle by hand, and loads a banner.
 * onClick sends each icon to its screen. The compass icon may show the Facebook interstitial on
 * top, and the finder icon waits for the AdMob interstitial to close. Back opens a custom exit
 * dialog with a rating bar and a native ad, replacing the default Back handling.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.clinometer.clinometer_Activity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.gyrocomapss.Compass_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.level_meter.Level_Meter_Activity;
import app.rating.CancelClickListener;
import app.rating.FinishClickListener;
import app.rating.RatingListener;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder.Satllitefinder_MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.Objects;

public class Home_Activity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public ImageView satFinderIcon,arViewIcon,compassIcon,levelMeterIcon,clinometerIcon,areaMeasureIcon;

    /**
     * The same request code 1 is used for the startup request and for the camera request made from
     * the AR icon.
     */
    public int REQUEST_CODE_PERMISSION = 1;
    public TextView ratingScaleText;
    public Dialog exitDialog;
    public SharedPreferences preferences;
    public InterstitialAd exitInterstitialAd;
    public ProgressDialog progressDialog;

    /**
     * A new dialog and a new native ad request are made on every Back press, and the exitDialog
     * field always holds the latest one.
     */
    @Override
    public void onBackPressed() {

        exitDialog = new Dialog(this,android.R.style.ThemeOverlay_Material_Dialog_Alert);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(true);
        final ProgressBar progressBar = exitDialog.findViewById(R.id.progresss);
        exitDialog.setContentView(R.layout.dialog_exit);
        LinearLayout layoutRate = exitDialog.findViewById(R.id.layout_rate);
        RatingBar ratingBar = exitDialog.findViewById(R.id.ratingBar);
        ratingScaleText = exitDialog.findViewById(R.id.tv_rating_scale);
        // The listener is built with this activity. ratingScaleText is assigned just above, before
        // the listener is attached.
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        TextView adText = exitDialog.findViewById(R.id.textad);
        TextView btnExit = exitDialog.findViewById(R.id.btnexit);
        TextView btnCancel = exitDialog.findViewById(R.id.cancle);
        TextView rateText=exitDialog.findViewById(R.id.txt);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"jameelNaltaleq.ttf");
        rateText.setTypeface(typeface);
        btnExit.setTypeface(typeface);
        btnCancel.setTypeface(typeface);
        TextView title=exitDialog.findViewById(R.id.title);
        title.setTypeface(typeface);




        final NativeAdLayout adContainer=exitDialog.findViewById(R.id.nativeadfbhome);
        final TextView adLoadText=exitDialog.findViewById(R.id.adload);
        // BaseActivity.loadNativeAd fills adContainer when the ad loads and hides adLoadText at
        // that point.
        loadNativeAd(adContainer,adLoadText);

        btnExit.setOnClickListener(new FinishClickListener(this));
        btnCancel.setOnClickListener(new CancelClickListener(this));
        exitDialog.show();
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of the tapped icon; the six icons registered in onCreate each have
        // a case.
        switch (view.getId()) {
            case R.id.ar_view:
                String[] arViewPermission = {"android.permission.CAMERA"};
                // The AR screen opens only when the camera permission is already held. When it is
                // missing, this tap only asks for it, and the user must tap again.
                if (!hasPermissions(this, arViewPermission)) {
                    ActivityCompat.requestPermissions(this, arViewPermission, REQUEST_CODE_PERMISSION);
                } else {
                    intent = new Intent(this, Ar_View_MainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.area_measure:
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
               // Check if the device is connected to the internet
                if(activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable() && activeNetwork.isConnectedOrConnecting()) {
                    // Device is connected to the internet
                    intent = new Intent(this, Map.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(Home_Activity.this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.clino_meter:
                intent = new Intent(this, clinometer_Activity.class);
                this.startActivity(intent);
                break;
            case R.id.compass:
                // The compass screen starts first. If the Facebook interstitial from onCreate has
                // loaded, it is shown on top with the progress dialog, and onResume dismisses that
                // dialog later.
                startActivity(new Intent(Home_Activity.this,Compass_MainActivity.class));
                if (exitInterstitialAd.isAdLoaded()) {
                    progressDialog.show();
                    progressDialog.setMessage("Ad is Showing");
                    exitInterstitialAd.show();
                }

                break;
            case R.id.level_meter:
                intent = new Intent(this, Level_Meter_Activity.class);
                this.startActivity(intent);
                break;
            case R.id.sat_finder:

                try {
                    com.google.android.gms.ads.interstitial.InterstitialAd ad = interstitialAd;
                    // When no AdMob interstitial is held, because it has not loaded yet, failed,
                    // or was already shown, the finder opens directly in the else branch.
                    if (ad != null) {
                        ad.show(Home_Activity.this);
                        // With an ad, the finder opens only from this callback, either after the
                        // ad is dismissed or when it fails to show.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissing the ad opens the finder screen.
                                Intent intent = new Intent(Home_Activity.this, Satllitefinder_MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show; the finder opens
                                // without the ad.
                                Log.d("TAG", "The ad failed to show.");
                                startActivity(new Intent(Home_Activity.this, Satllitefinder_MainActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field once the ad is shown means each loaded ad is
                                // shown at most once. Later taps open the finder directly.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }

                        });
                    } else {
                        intent = new Intent(this, Satllitefinder_MainActivity.class);
                        startActivity(intent);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permission = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // The request is made at startup but does not wait for an answer; the layout and ads load
        // whether or not permissions are granted.
        if (!hasPermissions(this, permission)) {
            ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_PERMISSION);
        }
        setContentView(R.layout.activity_main);

        // Both interstitials start loading here, so the compass and finder taps can show them
        // later.
        exitInterstitialAd = loadFacebookInterstitial();
        // The AdMob load callback sets interstitialAd when the ad arrives, after this assignment
        // has stored the value returned at call time.
        interstitialAd = this.loadInterstitialAd();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        Objects.requireNonNull(this.drawerLayout);
        // These steps register the toggle as a drawer listener and sync its icon by hand, reading
        // and writing the toggle's and layout's fields directly.
        if (this.drawerLayout.listeners == null) {
            this.drawerLayout.listeners = new ArrayList();
        }
        this.drawerLayout.listeners.add(drawerToggle);
        // The toggle icon shows open (1) or closed (0) to match the drawer's current state.
        drawerToggle.setPosition(drawerToggle.drawerLayout.isDrawerOpen(Gravity.START) ? 1.0f : 0.0f);
        DrawerArrowDrawable drawerIcon = drawerToggle.slider;
        // The content description describes the next action: closing when the drawer is open,
        // opening when it is closed.
        int drawerIconId = drawerToggle.drawerLayout.isDrawerOpen(Gravity.START) ? drawerToggle.closeDrawerContentDescRes : drawerToggle.openDrawerContentDescRes;
        // Warns only once, when the navigation icon is hidden.
        if (!drawerToggle.warnedForDisplayHomeAsUp && !drawerToggle.activityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedForDisplayHomeAsUp = true;
        }
        // Installs the arrow drawable and its description as the toolbar's up indicator, so the
        // toolbar button reflects the drawer state.
        drawerToggle.activityImpl.setActionBarUpIndicator(drawerIcon, drawerIconId);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);


       preferences = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);




        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        this.satFinderIcon = (ImageView) findViewById(R.id.sat_finder);
        this.arViewIcon = (ImageView) findViewById(R.id.ar_view);
        this.compassIcon = (ImageView) findViewById(R.id.compass);
        this.levelMeterIcon = (ImageView) findViewById(R.id.level_meter);
        this.clinometerIcon = (ImageView) findViewById(R.id.clino_meter);
        this.areaMeasureIcon = (ImageView) findViewById(R.id.area_measure);

        final RelativeLayout adLayout = findViewById(R.id.adlayout);

        this.satFinderIcon.setOnClickListener(this);
        this.arViewIcon.setOnClickListener(this);
        this.compassIcon.setOnClickListener(this);
        this.levelMeterIcon.setOnClickListener(this);
        this.clinometerIcon.setOnClickListener(this);
        this.areaMeasureIcon.setOnClickListener(this);

        // Looked up here, but the banner below is placed in the adView container by loadBannerAd.
        bannerContainer=(FrameLayout)findViewById(R.id.banner_container);

        // Must run after setContentView, because loadBannerAd looks up the adView container in
        // this layout.
        loadBannerAd();



    }

    /**
     * Returns true only when every listed permission is granted; with no permissions passed, the
     * loop does not run and the result is true. Example: CAMERA granted but ACCESS_FINE_LOCATION
     * denied returns false at the second check.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Any permission not granted makes the result false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The AdMob interstitial is only dropped here, and the Facebook one is destroyed before
        // the base class runs.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (fbInterstitialAd != null) {
            // Destroy the Interstitial Ad
            fbInterstitialAd.destroy();
        }
        // BaseActivity.onDestroy then releases the ads held in its fields and finishes the
        // lifecycle call.
        super.onDestroy();
    }
    @Override
    public void onPause() {

        super.onPause();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Hides the "Ad is Showing" dialog when the user returns from the compass and its
        // interstitial. progressDialog is always created in onCreate, which runs before the first
        // onResume.
        progressDialog.dismiss();

    }
    public FrameLayout bannerContainer;

}
