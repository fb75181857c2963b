/*
 * Shows the list parsed from the raw sat resource in a ListView and, when a row is tapped, opens
 * one of five per-satellite channel screens chosen by row position. The loader is parsed first and
 * its satellites list is then handed to a ChannelListAdapter. Back and the action-bar Up button
 * share one exit path: Ar_View_MainActivity.activeScreen is set to 0, the screen finishes, and
 * BackPressHandler.handle is called. The static activeScreen field is the only state shared with
 * another screen.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.satellite2.ChannelListAdapter;
import app.satellite2.ChannelListLoader;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.Ar_View_MainActivity;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class SatchannelMain extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The active-screen marker is reset to 0 before finishing, so Ar_View_MainActivity sees
        // this screen as closed.
        Ar_View_MainActivity.activeScreen = 0;
        finish();
        BackPressHandler.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        setTitle(getString(R.string.app_name));
        ActionBar sab = getSupportActionBar();
        sab.setDisplayHomeAsUpEnabled(true);
        sab.setDisplayShowHomeEnabled(true);
        sab.setHomeButtonEnabled(true);
        ChannelListLoader clList = new ChannelListLoader();
        // Parsing has to finish here because the adapter on the next line takes clList.satellites
        // as it stands at construction.
        clList.parse(getResources().openRawResource(R.raw.sat));
        ChannelListAdapter adapter = new ChannelListAdapter(getApplicationContext(), R.layout.channelslist_items, clList.satellites);
        ListView listview = (ListView) findViewById(R.id.SatteliteLS);
        // The click listener maps positions to screens, so tapping a row starts the matching
        // satellite activity on top of this one.
        listview.setOnItemClickListener(new ChannelClickListener());
        listview.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button. It runs the same reset-and-finish path as
        // Back.
        if (item.getItemId() != android.R.id.home) {
            // Items other than Up are left to AppCompatActivity, which returns its own handled
            // flag.
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Routes a tapped row by its position alone, never by its content: 0 opens Astra1G, 1 Badr, 2
     * Hotbird, 3 AtlanticBird2 and 4 Nilesat. A position of 5 or more starts nothing.
     */
    public class ChannelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long idInDB) {
            // The checks are separate ifs, but the positions exclude each other, so at most one
            // activity starts per tap.
            if (position == 0) {
                SatchannelMain.this.startActivity(new Intent(SatchannelMain.this, Astra1G.class));
            }
            if (position == 1) {
                SatchannelMain.this.startActivity(new Intent(SatchannelMain.this, Badr.class));
            }
            if (position == 2) {
                SatchannelMain.this.startActivity(new Intent(SatchannelMain.this, Hotbird.class));
            }
            if (position == 3) {
                SatchannelMain.this.startActivity(new Intent(SatchannelMain.this, AtlanticBird2.class));
            }
            if (position == 4) {
                SatchannelMain.this.startActivity(new Intent(SatchannelMain.this, Nilesat.class));
            }
        }
    }
}
