package app.filedialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

public class RenameClickListener implements DialogInterface.OnClickListener {

    public final Map map2;
    public final EditText input;

    public RenameClickListener(Map map2_, EditText input_) {
        this.map2 = map2_;
        this.input = input_;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The text is read now and passed to the task. The keyboard is hidden before dismissing,
        // while the input still has a window token.
        new RenameFileTask(map2).execute(new String[]{input.getText().toString()});
        InputMethodManager imm = (InputMethodManager) map2.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 2);
        dialogInterface.dismiss();
    }
}
