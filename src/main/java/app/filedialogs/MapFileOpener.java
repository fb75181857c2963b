package app.filedialogs;

import android.net.Uri;
import android.util.Xml;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;
import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.text.StringHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a saved measurement (the GPX-like file RenameFileTask writes) into the map.
 */
public class MapFileOpener {

    /**
     * Reads every trkpt (lat, lon and an optional ele) of the file and shows them on the map. The
     * map is left unchanged when the file can't be read or a point is malformed.
     */
    public static void loadFile(Uri uri, Map map) throws IOException {
        // The Uri's path is opened as a local file path. Opening sits outside the try, so when it
        // fails there is no stream to close.
        InputStream in = new FileInputStream(uri.getPath());
        ArrayList<LatLng> points = new ArrayList<>();
        ArrayList<Float> elevations = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // Only start tags matter. Text, end tags and unknown elements are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("trkpt".equals(parser.getName())) {
                    points.add(new LatLng(number(parser, parser.getAttributeValue(null, "lat")),
                            number(parser, parser.getAttributeValue(null, "lon"))));
                    // A null slot keeps elevations index-aligned with points. An ele read later
                    // fills this slot.
                    elevations.add(null);
                } else if ("ele".equals(parser.getName()) && !points.isEmpty()) {
                    // This fills the slot of the latest trkpt. An ele before any trkpt has no
                    // point and is skipped.
                    elevations.set(elevations.size() - 1, (float) number(parser, parser.nextText().trim()));
                }
            }
        } catch (XmlPullParserException e) {
            // Parser errors become IOException, so callers handle one exception type for both bad
            // XML and bad numbers.
            throw new IOException(e.getMessage(), e);
        } finally {
            in.close();
        }
        // This is reached only after the whole file has parsed and the stream is closed, so any
        // exception above skips it.
        map.setTrace(points, elevations);
    }

    /**
     * The number in text; a missing or malformed one is an IOException telling where it is.
     */
    public static double number(XmlPullParser parser, String text) throws IOException {
        if (text != null) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
            }
        }
        // Both a null attribute and text that Double.parseDouble rejects end here, since the empty
        // catch falls through.
        throw new IOException(StringHelper.appendPosition(parser, new StringBuilder("Not a number: " + text + " at "), ""));
    }
}
