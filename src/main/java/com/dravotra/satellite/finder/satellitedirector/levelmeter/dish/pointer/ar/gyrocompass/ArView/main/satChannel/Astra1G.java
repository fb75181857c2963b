package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.satellite2.ChannelListAdapter;
import app.satellite2.ChannelListLoader;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

public class Astra1G extends AppCompatActivity {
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
        setTitle("Astra 1G channels Frequencies");
        ChannelListLoader clList = new ChannelListLoader();
        // The list shown is whatever the raw astra1g resource holds. ChannelListLoader must finish
        // parse before its satellites are handed to the adapter below.
        clList.parse(getResources().openRawResource(R.raw.astra1g));
        ((ListView) findViewById(R.id.SatteliteLS)).setAdapter(new ChannelListAdapter(getApplicationContext(), R.layout.channelslist_items, clList.satellites));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar Up button. Any other item goes to the
        // superclass; Up is routed through onBackPressed so both exits behave the same.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
