/*
 * Drives the area-measure Map only through MapTest helpers and Robolectric shadows. Results are
 * read from the latest toast, the latest dialog, the traces folder and the point list, which
 * MapTest.coords turns into strings. Saving goes through the helper save; opening and deleting go
 * through the chooser's list adapter.
 */
package app.filedialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.MapTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The area measure's file dialogs: save under a name, open (one file straight away, or a list with
 * dates and delete icons), and the messages for no files, an unreadable folder and a bad file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDialogsTest {

    /** Files, Save, types the name and presses the button {@code which}. */
    static void save(Map map, String name, int which) {
        // Opens the save dialog from the Files menu and takes it as the latest alert dialog, whose
        // custom view is the name field. idle() lets the work started by the click finish, and the
        // dialog must then be closed whichever button was pressed.
        MapTest.files(map, R.id.save);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(which).performClick();
        MapTest.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveStoresTheMeasurementAndOpenReadsItBack() {
        // Runs AsyncTasks inline in this test, so a save or open has finished by the time the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Map map = MapTest.open();
        MapTest.tap(map, 0, 0);
        MapTest.tap(map, 20, 0);
        MapTest.tap(map, 20, 30);
        // Three taps give three points, captured here before saving.
        List<String> saved = MapTest.coords(map.points);
        File traces = map.getDir("traces", 0);

        save(map, "field", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Saved field.gpx", ShadowToast.getTextOfLatestToast());
        // The positive button stores field.gpx with the extension added. The negative button
        // writes nothing, so the folder holds only that one file.
        save(map, "other", DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[]{"field.gpx"}, traces.list());

        // The extra point after saving shows that opening replaces the current points with the
        // saved three instead of adding to them.
        MapTest.tap(map, -40, 10);
        MapTest.files(map, R.id.open);
        assertEquals(saved, MapTest.coords(map.points));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        save(map, " ", DialogInterface.BUTTON_POSITIVE);
        // A name of only a space falls back to MapsMeasure_ followed by digits.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Saved MapsMeasure_\\d+\\.gpx"));
    }

    @Test
    public void openListsFilesByDateDeletesOneAndTellsOfNoneOrAnUnreadableFolder() throws Exception {
        // The dated file's label is expected to be the date for 1000 ms; walk.gpx is expected to
        // show as walk.
        File dated = MapTest.trace("MapsMeasure_1000.gpx", "<trkpt lat='1.5' lon='2.5'/>");
        File walk = MapTest.trace("walk.gpx", "<trkpt lat='3' lon='4'/>");
        Map map = MapTest.open();
        MapTest.files(map, R.id.open);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = chooser.getListView().getAdapter();
        assertEquals(2, adapter.getCount());
        // The row order is not asserted, so walk's row is found by its label.
        int walkRow = -1;
        for (int n = 0; n < 2; n++) {
            String name = ((TextView) adapter.getView(n, null, chooser.getListView()).findViewById(R.id.text)).getText().toString();
            assertTrue(name, name.equals("walk") || name.equals(new Date(1000).toLocaleString()));
            walkRow = name.equals("walk") ? n : walkRow;
        }
        // Clicking the delete icon removes both the file and its row: the count drops from 2 to 1.
        adapter.getView(walkRow, null, chooser.getListView()).findViewById(R.id.icon).performClick();
        assertEquals(1, adapter.getCount());
        assertFalse(walk.exists());
        // The one row left is the dated file, and picking it loads its point and closes the
        // chooser.
        shadowOf(chooser).clickOnItem(0);
        MapTest.idle();
        assertEquals(Arrays.asList("1.5,2.5"), MapTest.coords(map.points));
        assertFalse(chooser.isShowing());

        File traces = map.getDir("traces", 0);
        dated.delete();
        MapTest.files(map, R.id.open);
        // With the last file gone, opening reports an empty folder and names its absolute path.
        assertEquals("No files found in " + traces.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // names without a dot are shown whole
        List<String> bare = Arrays.asList("notes", "MapsMeasure_2000");
        for (String name : bare) {
            // MapsMeasure_2000 has no dot, so it is expected to show as its raw name rather than
            // as a date.
            MapTest.trace(name, "");
        }
        MapTest.files(map, R.id.open);
        chooser = ShadowAlertDialog.getLatestAlertDialog();
        for (int n = 0; n < 2; n++) {
            String name = ((TextView) chooser.getListView().getAdapter().getView(n, null, chooser.getListView()).findViewById(R.id.text)).getText().toString();
            assertTrue(name, bare.contains(name));
            // Each listed file is deleted so the folder is empty for the next step.
            new File(traces, name).delete();
        }
        traces.delete();
        // Replacing the folder with a plain file of the same name makes listing it fail.
        assertTrue(traces.createNewFile());
        MapTest.files(map, R.id.open);
        assertEquals("Can't read the folder " + traces.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedFileShowsTheErrorAndKeepsTheMeasurement() throws Exception {
        // lat='north' is not a number, so reading the file fails and the toast carries that
        // message after the exception type.
        MapTest.trace("bad.gpx", "<trkpt lat='north' lon='2'/>");
        Map map = MapTest.open();
        MapTest.tap(map, 0, 0);
        List<String> before = MapTest.coords(map.points);
        MapTest.files(map, R.id.open);
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().startsWith("Error: IOException\nNot a number: north at "));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The point tapped before the failed open is still the only point.
        assertEquals(before, MapTest.coords(map.points));

        // a second file whose tags don't match: the list's pick fails the same way
        MapTest.trace("tags.gpx", "<trkpt lat='1' lon='2'></trk>");
        MapTest.files(map, R.id.open);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = chooser.getListView().getAdapter();
        // Adapter items are Files, and tags.gpx is picked by name because the row order is not
        // fixed.
        int row = ((File) adapter.getItem(0)).getName().equals("tags.gpx") ? 0 : 1;
        shadowOf(chooser).clickOnItem(row);
        MapTest.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: IOException\n"));
        assertEquals(before, MapTest.coords(map.points));
    }
}
