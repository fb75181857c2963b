/*
 * Dialog button handler that dismisses whichever dialog sent the click, whatever button was
 * pressed.
 */
package app.filedialogs;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
