/*
 * Dialog button handler that hides the soft keyboard shown for the given EditText and then
 * dismisses the dialog. The Map only supplies the InputMethodManager system service.
 */
package app.filedialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

public class HideKeyboardClickListener implements DialogInterface.OnClickListener {

    public final Map map;
    public final EditText input;

    public HideKeyboardClickListener(Map map, EditText input) {
        this.map = map;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Hides the keyboard before dismissing, while the input's window token is still valid.
        InputMethodManager imm = (InputMethodManager) this.map.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard showing if the user opened it explicitly.
        imm.hideSoftInputFromWindow(this.input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        dialogInterface.dismiss();
    }
}
