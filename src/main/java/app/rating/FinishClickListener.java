/*
 * View click handler that finishes the given Home_Activity, closing that screen on every click of
 * the view.
 */
package app.rating;

import android.view.View;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;

public class FinishClickListener implements View.OnClickListener {

    public final Home_Activity activity;

    public FinishClickListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
