package app.filedialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

/**
 * Closes the dialog without using the entered text.
 */
public class HideKeyboardClickListener implements DialogInterface.OnClickListener {

    public final Map map2;
    public final EditText input;

    public HideKeyboardClickListener(Map map2_, EditText input_) {
        this.map2 = map2_;
        this.input = input_;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Hides the keyboard before dismissing, while the input's window token is still valid.
        // Flag 2 is HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) this.map2.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.input.getWindowToken(), 2);
        dialogInterface.dismiss();
    }
}
