/*
 * Shows the satellites for the observer location passed in the starting intent, lets the user
 * narrow the list from an action bar search field, and returns the chosen satellite to the caller.
 * onCreate builds the adapter from the passed longitude and latitude and wires item clicks to
 * finish with RESULT_OK and the satellite in the result intent. onCreateOptionsMenu registers this
 * activity as the search view's listener, so each change of the typed text reaches the adapter's
 * setSat. Cancelling finishes with RESULT_CANCELED.
 */
package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.satellitefinder;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.activities.BaseActivity;

import app.satellite.LookAngleCalculator;
import app.satellite.compass.SatelliteListAdapter;

public class Select_satellite_Activity extends BaseActivity  implements SearchView.OnQueryTextListener {
    public ListView satelliteList;


    public SatelliteListAdapter adapter = null;
    public void onSatSelect(View view) {

    }

    /**
     * Finishes without a result intent, so the caller gets RESULT_CANCELED with no data.
     */
    public void onCancleClick(View view) {
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sat_select);
        setTitle(R.string.Select_Satellite);
        // The search sits in the action bar, which BaseActivity hides.
        getActionBar().show();

        Intent intent = this.getIntent();
        // A missing extra falls back to 0, so without both extras the list is computed for
        // latitude 0, longitude 0.
        double longitude = intent.getDoubleExtra("MESSAGE_LONGITUDE", 0);
        double latitude = intent.getDoubleExtra("MESSAGE_LATITUDE", 0);

        this.adapter = new SatelliteListAdapter(this, longitude, latitude);
        this.satelliteList = (ListView) this.findViewById(R.id.satList);
        this.satelliteList.setAdapter(adapter);
        satelliteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked row's position is used directly as an index into adapter.satellites,
                // so the rows shown must stay in the same order as that list, also after
                // filtering.
                LookAngleCalculator sd = Select_satellite_Activity.this.adapter.satellites.get(position);
                Intent intent = new Intent();
                // The caller reads the selection back under this key.
                intent.putExtra("MESSAGE_SELECTED_SATELLITE", sd.satellite);
                Select_satellite_Activity.this.setResult(RESULT_OK,intent);
                Select_satellite_Activity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        // Without this, typing would not reach onQueryTextChange and the list would never be
        // filtered.
        searchView.setOnQueryTextListener(this);
        return true;
    }







    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; the list is
        // already filtered while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the list by satellites whose name starts with the typed text
        adapter.setSat(newText);
        // False lets the SearchView go on with its default handling of the change.
        return false;
    }
}
