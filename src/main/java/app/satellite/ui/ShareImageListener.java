package app.satellite.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;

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
        // The file is not checked for existence here, so sharing sends whatever ImageProvider finds
        // at its path, or a URI to a missing file.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + activity.getPackageName() + ".images/myImage.png"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image!"));
        // The dialog is dismissed only after the chooser has been started.
        dialog.dismiss();

    }

    public ShareImageListener(Ar_View_MainActivity activity) {
        this.activity = activity;

    }
}
