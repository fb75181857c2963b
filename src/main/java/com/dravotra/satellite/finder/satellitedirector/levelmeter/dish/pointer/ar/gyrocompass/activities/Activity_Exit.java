/*
 * Shows an exit screen whose two buttons share one click handler, this activity itself. The exit
 * button closes the screen and sends the app's task to the background. The rate button opens the
 * app's store listing through a market: link, and falls back to the store's web page when no app
 * can open that link. The package name is read at click time, so the listing matches the installed
 * app.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class Activity_Exit extends AppCompatActivity implements View.OnClickListener {
   public Button exitButton,rateButton;
    public FrameLayout adPlaceholder;


    @Override
    public void onBackPressed() {
        // The dispatcher runs the default Back handling, which closes this screen.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any clicked view that is neither the exit button nor the rate button falls through both
        // branches and does nothing.
        if (id != R.id.exitapp) {
            if (id == R.id.rate) {
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(getApplicationContext().getPackageName());
                // A market: URI needs an app that handles it; if none is installed, startActivity
                // throws ActivityNotFoundException and the web page is opened instead.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        } else{
            // finish closes this screen, then moveTaskToBack(true) puts the whole task behind
            // other apps even when this activity is not the task's root, so the user leaves the
            // app.
            finish();
            moveTaskToBack(true);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);


        exitButton=findViewById(R.id.exitapp);
        rateButton=findViewById(R.id.rate);
        adPlaceholder = this.findViewById(R.id.fl_adplaceholder);




        exitButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);


    }
}
