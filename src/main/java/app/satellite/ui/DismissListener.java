/*
 * Dialog button listener that closes the dialog whose button was pressed, whichever button that
 * was.
 */
package app.satellite.ui;

import android.content.DialogInterface;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(Ar_View_MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
