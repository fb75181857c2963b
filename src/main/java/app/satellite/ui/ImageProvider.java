package app.satellite.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the saved image myImage.png, read only, to the app it is shared with: from Android 7 a
 * file URI may not leave the app.
 */
public class ImageProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up. Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Whatever the URI, only the saved image is served.
        File file = new File(Environment.getExternalStorageDirectory() + "/myImage.png");
        // The file opens read only whatever mode is asked for. If no image has been saved yet,
        // this throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed because only the one PNG is ever served.
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // There are no rows; the provider answers only file requests.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
