/*
 * Shows a splash screen while ads load, then sends the user to Home_Activity. onCreate asks the
 * BaseActivity helpers for an interstitial ad and a native ad. A worker thread moves the progress
 * bar in steps, and a runnable delayed by 5 seconds swaps the bar for the start button. Tapping
 * start shows the interstitial if one is held and opens Home after it is dismissed or fails to
 * show. With no interstitial, tapping start opens Home at once. The handler is shared by the
 * progress updates, the delayed reveal and onBackPressed, which clears it.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class Splash_Activity extends BaseActivity {
    /**
     * Made visible only by the runnable posted with the 5-second delay.
     */
    public ImageView startButton;
    public FrameLayout adPlaceholder;
    public NativeAdLayout nativeAdLayout;
    public ProgressBar progressBar;
    /**
     * Written only by the worker thread. The posted runnables read it when they run on the main
     * thread, so an update can show a later value than the one that queued it.
     */
    public int progress = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * everything posted here runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Drops pending progress updates and the reveal so they don't touch views after the
        // activity is finished.
        handler.removeCallbacksAndMessages(null);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        nativeAdLayout = findViewById(R.id.nativeadfbhome);

        TextView adLoadingText = findViewById(R.id.adload);

        // Kept in the inherited interstitialAd field, which the start button's listener later
        // tests for null.
        interstitialAd = loadInterstitialAd();

        loadNativeAd(nativeAdLayout, adLoadingText);

        startButton = findViewById(R.id.start_btn);
        TextView textView = findViewById(R.id.txt);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "jameelNaltaleq.ttf"));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitialAd is null when no ad was returned, or after a show attempt has
                // cleared it.
                if (interstitialAd != null) {
                    interstitialAd.show(Splash_Activity.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Intent intent = new Intent(Splash_Activity.this, Home_Activity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            // Clearing the reference on failure means the same ad object is never
                            // offered again.
                            interstitialAd = null;
                            startActivity(new Intent(Splash_Activity.this, Home_Activity.class));
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad showed the full screen content.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    // No ad to show, so navigation happens immediately.
                    Intent intent = new Intent(Splash_Activity.this, Home_Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE); // Show ProgressBar initially

        // Start loading animation in a separate thread
        new Thread(new Runnable() {
            public void run() {
                // Twenty steps of 5 reach 100, which takes about 4 seconds at 200 ms per step. The
                // loop also ends early once the activity is finishing.
                while (progress < 100 && !isFinishing()) {
                    progress += 5; // Increase progress over time
                    handler.post(new Runnable() {
                        public void run() {
                            // View calls must happen on the UI thread, so the worker hands each
                            // update to the handler instead of calling setProgress itself.
                            progressBar.setProgress(progress); // Update ProgressBar
                        }
                    });
                    try {
                        Thread.sleep(200); // Wait for 200ms
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Set a delay of 5 seconds (5000ms) before hiding ProgressBar and showing the StartButton
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about a second after the worker normally reaches 100. The start button
                // appears only now, so navigation cannot happen before this delay.
                progressBar.setVisibility(View.GONE); // Hide ProgressBar
                startButton.setVisibility(View.VISIBLE); // Show Start Button
            }
        }, 5000); // 5000ms delay (5 seconds)

    }

    /**
     * Adds nothing of its own. The worker thread stops by itself because isFinishing() turns true
     * once finish() has been called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
