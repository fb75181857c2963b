/*
 * Gathers files from the app's private "traces" directory and, if external storage is mounted,
 * from the app's external files directory, then opens one through MapFileOpener. With exactly one
 * file it loads it straight away. With several, it replaces the launching dialog with a picker
 * backed by FileListAdapter. The activity must be a Map, because it is cast to one both for
 * loading and for the adapter. Read and load failures are reported as toasts, not thrown.
 */
package app.filedialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

import java.io.File;
import java.io.IOException;

public class FileChooserClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public FileChooserClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // File.listFiles returns null when the directory cannot be read or is not a directory.
        // That case stops here with a toast naming the path, before external files are considered.
        File[] listFiles = this.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
        if (listFiles == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.dir_read_error, this.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
            return;
        }
        // Append files from external storage when it is available
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalFilesDir = this.activity.getExternalFilesDir(null);
            if (!(externalFilesDir == null || externalFilesDir.listFiles() == null)) {
                File[] externalFiles = externalFilesDir.listFiles();
                // Private files come first, then external ones. For example, 2 private and 3
                // external files give a 5-element array, with the external files at indices 2 to
                // 4.
                File[] allFiles = new File[(listFiles.length + externalFiles.length)];
                System.arraycopy(listFiles, 0, allFiles, 0, listFiles.length);
                System.arraycopy(externalFiles, 0, allFiles, listFiles.length, externalFiles.length);
                listFiles = allFiles;
            }
        }
        // Only the empty-list and failed-single-load branches reach the shared show at the end;
        // every other path returns early.
        Toast toast;
        // The message names the private traces path even when external storage was searched as
        // well.
        if (listFiles.length == 0) {
            toast = Toast.makeText(this.activity, this.activity.getString(R.string.no_files_found, this.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT);
        } else if (listFiles.length == 1) {
            try {
                // A single file is loaded without asking. The dialog is dismissed only after a
                // successful load, so on an IOException it stays open behind the error toast.
                MapFileOpener.loadFile(Uri.fromFile(listFiles[0]), (Map) this.activity);
                this.dialog.dismiss();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                toast = Toast.makeText(this.activity, this.activity.getString(R.string.error, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG);
            }
        } else {
            // With two or more files, the launching dialog closes first and a new selection dialog
            // takes its place.
            this.dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.select_file);
            // Clicks index into the adapter's own files list, not listFiles. The adapter's delete
            // icons remove entries from that list, which shifts the positions.
            final FileListAdapter fileListAdapter = new FileListAdapter(listFiles, (Map) this.activity);
            builder.setAdapter(fileListAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        MapFileOpener.loadFile(Uri.fromFile(fileListAdapter.files.get(i)), (Map) activity);
                        // The picker closes only on a successful load. After an IOException it
                        // stays open so another file can be chosen.
                        dialogInterface.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.error, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }
            });
            builder.create().show();
            return;
        }
        toast.show();
    }
}
