/*
 * View click handler that cancels the exit dialog held by the given Home_Activity. Using cancel
 * instead of dismiss also runs any cancel listener set on that dialog.
 */
package app.rating;

import android.view.View;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.Home_Activity;

public class CancelClickListener implements View.OnClickListener {
    public final Home_Activity activity;

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.cancel();
    }

    public CancelClickListener(Home_Activity activity) {
        this.activity = activity;
    }
}
