/*
 * Runnable that closes the given alert dialog when it runs.
 */
package app.satellite.ui;

import android.app.AlertDialog;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;

public class DialogDismissTask implements Runnable {

    
    public final AlertDialog dialog;

   
    @Override
    public void run() {
        // The isShowing check turns a late or repeated run into a no-op.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public DialogDismissTask(Ar_View_MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;

    }

}
