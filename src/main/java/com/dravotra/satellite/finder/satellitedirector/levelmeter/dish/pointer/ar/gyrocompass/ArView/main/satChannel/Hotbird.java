package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.satellite2.ChannelListAdapter;
import app.satellite2.ChannelListLoader;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class Hotbird extends AppCompatActivity {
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
        setTitle("Hotbird channels Frequencies");
        ChannelListLoader clList = new ChannelListLoader();
        // Rows come from the raw hotbird resource and are loaded before the adapter reads
        // clList.satellites.
        clList.parse(getResources().openRawResource(R.raw.hotbird));
        ((ListView) findViewById(R.id.SatteliteLS)).setAdapter(new ChannelListAdapter(getApplicationContext(), R.layout.channelslist_items, clList.satellites));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button. It reuses onBackPressed so Up and Back
        // stay identical; other items go to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
