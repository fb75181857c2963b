package app.satellite.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;

import java.io.File;

/**
 * Dialog button handler that shares the image file myImage.png from the root of external storage
 * through a system chooser.
 */
public class ShareImageListener implements DialogInterface.OnClickListener {

  
    public final Ar_View_MainActivity activity;

  
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Share the saved image from external storage through a chooser
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file is not checked for existence here, so sharing sends whatever is at this path,
        // or a URI to a missing file.
        String path = Environment.getExternalStorageDirectory() + "/myImage.png";
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, "Share Image!"));
        // The dialog is dismissed only after the chooser has been started.
        dialog.dismiss();

    }

    public ShareImageListener(Ar_View_MainActivity activity) {
        this.activity = activity;

    }
}
