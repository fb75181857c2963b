package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.satellite2.ChannelListAdapter;
import app.satellite2.ChannelListLoader;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class AtlanticBird2 extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // Back finishes this screen, returning to the channel list, then calls BackPressHandler.
        finish();
        BackPressHandler.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        ActionBar sab = getSupportActionBar();
        sab.setDisplayHomeAsUpEnabled(true);
        sab.setDisplayShowHomeEnabled(true);
        sab.setHomeButtonEnabled(true);
        setTitle("Atlantic Bird 2 channels Frequencies");
        ChannelListLoader clList = new ChannelListLoader();
        // Channel rows come from the raw atlanticbird2 resource. They are loaded fully before the
        // adapter is built from clList.satellites.
        clList.parse(getResources().openRawResource(R.raw.atlanticbird2));
        ((ListView) findViewById(R.id.SatteliteLS)).setAdapter(new ChannelListAdapter(getApplicationContext(), R.layout.channelslist_items, clList.satellites));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button. It is treated exactly like a hardware back
        // press, and returning true marks the item as consumed.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
