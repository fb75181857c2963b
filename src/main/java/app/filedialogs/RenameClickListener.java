/*
 * Dialog button handler that starts a RenameFileTask with the text typed into the given EditText,
 * then hides the keyboard and dismisses the dialog.
 */
package app.filedialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

public class RenameClickListener implements DialogInterface.OnClickListener {

    public final Map map;
    public final EditText input;

    public RenameClickListener(Map map, EditText input) {
        this.map = map;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The text is read before the dialog is dismissed and passed exactly as typed, with no
        // trimming or empty check here.
        new RenameFileTask(map).execute(input.getText().toString());
        InputMethodManager imm = (InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        dialogInterface.dismiss();
    }
}
