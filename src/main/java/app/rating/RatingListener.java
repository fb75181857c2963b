/*
 * Rating bar handler for Home_Activity that sets a label for the chosen star count and then acts
 * on it. Ratings of 1 or 2 show a thank-you toast. Ratings of 3 to 5 open this app's store
 * listing, first through a market URI and, if no app handles that, through the web address. Any
 * other value clears the label.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

import app.text.StringHelper;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;

public class RatingListener implements RatingBar.OnRatingBarChangeListener {

    public final Home_Activity homeActivity;

    public RatingListener(Home_Activity activity) {
        homeActivity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Every branch of the switch below, including the default, replaces this numeric text, so
        // it never stays on screen.
        homeActivity.ratingScaleText.setText(String.valueOf(rating));
        // The bar's rating is truncated to an int, so 2.5 falls into case 2 and 0.5 into the
        // default. fromUser is not checked, so a rating set from code also opens the store.
        switch ((int) ratingBar.getRating()) {
            case 1:
                homeActivity.ratingScaleText.setText(homeActivity.getResources().getString(R.string.rat_very_bad));
                // Low ratings only thank the user and do not send them to the store.
                Toast.makeText(homeActivity, "Thanks..", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                homeActivity.ratingScaleText.setText(homeActivity.getResources().getString(R.string.rat_need_improve));
                Toast.makeText(homeActivity, "Thanks..", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                homeActivity.ratingScaleText.setText(homeActivity.getResources().getString(R.string.rat_good));
                try {
                    // The package name comes from the application context, so the link points to
                    // this app's own listing. ActivityNotFoundException means no installed app
                    // handles market URIs.
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + homeActivity.getApplicationContext().getPackageName())));
                    return;
                } catch (ActivityNotFoundException e) {
                    // The fallback builds the same listing as a web URL through StringHelper, so a
                    // browser can open it.
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(homeActivity.getApplicationContext().getPackageName()).toString())));
                    return;
                }
            case 4:
                // Cases 4 and 5 repeat the store-opening steps of case 3 and differ only in the
                // label text.
                homeActivity.ratingScaleText.setText(homeActivity.getResources().getString(R.string.rat_great));
                try {
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + homeActivity.getApplicationContext().getPackageName())));
                    return;
                } catch (ActivityNotFoundException e) {
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(homeActivity.getApplicationContext().getPackageName()).toString())));
                    return;
                }
            case 5:
                homeActivity.ratingScaleText.setText(homeActivity.getResources().getString(R.string.rat_awesome));
                try {
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + homeActivity.getApplicationContext().getPackageName())));
                    return;
                } catch (ActivityNotFoundException e) {
                    homeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(homeActivity.getApplicationContext().getPackageName()).toString())));
                    return;
                }
            default:
                // Reached for 0 stars, so clearing the bar also clears the label.
                homeActivity.ratingScaleText.setText("");
                return;
        }
    }
}
