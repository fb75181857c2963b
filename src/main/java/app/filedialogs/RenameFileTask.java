/*
 * Saves the map's measurement as a GPX track in the background. The constructor copies the points
 * and elevations and resolves the folder on the calling thread. doInBackground picks the file name
 * and writes the file, handing any IOException back as its result instead of throwing it.
 * onPostExecute then shows a saved notice or an error dialog on the UI thread.
 */
package app.filedialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;
import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Saves the map's current measurement in the "traces" folder under the given name, as a GPX-like
 * file ("name.gpx"); an empty name saves as "MapsMeasure_<millis>.gpx".
 */
public class RenameFileTask extends AsyncTask<String, Void, IOException> {
    public final Map map;
    // Copied on the calling thread, so later taps don't change what is written.
    public final ArrayList<LatLng> points;
    /**
     * Indexed like points: write reads elevations.get(n) for each point index, so both lists must
     * have the same length.
     */
    public final ArrayList<Float> elevations;
    public final File dir;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    public File file;

    public RenameFileTask(Map map) {
        this.map = map;
        this.points = new ArrayList<>(map.points);
        this.elevations = new ArrayList<>(map.elevations);
        this.dir = map.getDir("traces", Context.MODE_PRIVATE);
    }

    @Override
    public IOException doInBackground(String... names) {
        // Trimming makes a blank name such as "  " fall back to the default; " trip " becomes
        // "trip.gpx".
        String name = names[0].trim();
        if (name.isEmpty()) {
            name = "MapsMeasure_" + System.currentTimeMillis();
        }
        file = new File(dir, name + ".gpx");
        try {
            // A file that already has this name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                write(out, points, elevations);
            } finally {
                out.close();
            }
            return null;
        } catch (IOException e) {
            // Returned rather than thrown, since doInBackground cannot throw a checked exception;
            // onPostExecute shows it.
            return e;
        }
    }

    @Override
    public void onPostExecute(IOException e) {
        if (e == null) {
            Toast.makeText(map, map.getString(R.string.saved, file.getName()), Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(map)
                    .setMessage(map.getString(R.string.error, e.getClass().getSimpleName() + "\n" + e.getMessage()))
                    .setPositiveButton(android.R.string.ok, new DismissDialogListener())
                    .create().show();
        }
    }

    /**
     * Writes the points as one GPX track: trkpt elements with lat and lon, and ele where known.
     */
    public static void write(OutputStream out, ArrayList<LatLng> points, ArrayList<Float> elevations) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "version", "1.1");
        serializer.startTag(null, "trk");
        serializer.startTag(null, "trkseg");
        for (int n = 0; n < points.size(); n++) {
            serializer.startTag(null, "trkpt");
            serializer.attribute(null, "lat", String.valueOf(points.get(n).latitude));
            serializer.attribute(null, "lon", String.valueOf(points.get(n).longitude));
            // A null elevation writes no ele element, so reading the file back gives that point
            // null again.
            if (elevations.get(n) != null) {
                serializer.startTag(null, "ele");
                serializer.text(String.valueOf(elevations.get(n)));
                serializer.endTag(null, "ele");
            }
            serializer.endTag(null, "trkpt");
        }
        serializer.endTag(null, "trkseg");
        serializer.endTag(null, "trk");
        serializer.endTag(null, "gpx");
        // endDocument closes any open tags and flushes the serializer, so everything reaches the
        // stream before it is closed.
        serializer.endDocument();
    }
}
