/*
 * Dialog button listener that relaunches the app through its own launch intent, started from the
 * given activity.
 */
package app.satellite.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;

public class RestartAppListener implements DialogInterface.OnClickListener {
	
	public final Ar_View_MainActivity activity;
   
	
	public RestartAppListener(Ar_View_MainActivity activity) {
        this.activity = activity;
	}
   
    @SuppressLint("WrongConstant") @Override
    public void onClick(DialogInterface dialog, int which) {
       // Asks the package manager for this package's launch intent. FLAG_ACTIVITY_CLEAR_TOP means
       // that if that activity is already in the task, the activities above it are finished and it
       // comes to the front.
       Intent i = activity.getBaseContext().getPackageManager()
               .getLaunchIntentForPackage( activity.getBaseContext().getPackageName() );
       i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       activity.startActivity(i);

   }

}
