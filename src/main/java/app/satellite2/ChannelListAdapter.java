/*
 * ArrayAdapter that shows SatelliteEntry items, each row a name and a position taken from the
 * channelslist_items layout. getItem and getCount are overridden to read the satellites list,
 * which the constructor sets to the same list it passes to the superclass.
 */
package app.satellite2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends ArrayAdapter {

    /**
     * The constructor replaces this list, so the initial empty list is never used for rows.
     */
    public List<SatelliteEntry> satellites = new ArrayList();
    public TextView nameView;
    public TextView positionView;

    @Override
    public Object getItem(int i) {
        return this.satellites.get(i);
    }

    @Override
    public int getCount() {
        return this.satellites.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is inflated only when none is passed in for reuse. The two view lookups still run
        // on every call.
        if (view == null) {
            Log.d("SatArrayAdapter", "Starting XML Row Inflation ... ");
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.channelslist_items, viewGroup, false);
            Log.d("SatArrayAdapter", "Successfully completed XML Row Inflation!");
        }
        SatelliteEntry satelliteEntry = satellites.get(i);
        // These fields hold the views of the most recently bound row, not of any particular row.
        this.nameView = (TextView) view.findViewById(R.id.sat_name);
        this.positionView = (TextView) view.findViewById(R.id.sat_pos);
        this.nameView.setText(satelliteEntry.name);
        this.positionView.setText(satelliteEntry.position);
        return view;
    }

    /**
     * objects must hold SatelliteEntry instances, because getView assigns each element to that
     * type and any other type fails with a ClassCastException.
     */
    public ChannelListAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.satellites = objects;
    }

}
