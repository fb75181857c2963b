/*
 * List adapter that renders each Satellite as a row with a name, a longitude label and a check box
 * whose state is read from the "pref" SharedPreferences file. getView inflates satlist_items only
 * when no recycled view is passed in, and caches the row's three child views in a ViewHolder tag.
 * On every call it refills those views for the current item.
 */
package app.satellite.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.text.StringHelper;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import java.util.List;

public class SatelliteAdapter extends ArrayAdapter<Satellite> {


    public LayoutInflater inflater;
    /**
     * Reassigned to the same private "pref" file on every getView call.
     */
    public static SharedPreferences preferences = null;
    /**
     * Set only when a recycled row is reused, to that row's holder.
     */
    public static ViewHolder currentHolder;

    public SatelliteAdapter(Context context, List<Satellite> objects) {
        super(context, R.layout.satlist_items, objects);
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Satellite sat = this.getItem(position);
        CheckBox cb;
        TextView sname;
        TextView sfreq;
        if (view == null) {
            view = inflater.inflate(R.layout.satlist_items, null);
            sfreq = (TextView) view.findViewById(R.id.satfrequency);
            sname = (TextView) view.findViewById(R.id.satname);
            cb = (CheckBox) view.findViewById(R.id.CheckBox01);
            // Display only: a tap on the box does not toggle it, and its state is reset from
            // preferences each time the row is bound.
            cb.setClickable(false);
            view.setTag(new ViewHolder(sname, sfreq, cb));
        } else {
            currentHolder = (ViewHolder) view.getTag();
            cb = currentHolder.checkBox;
            sname = currentHolder.nameView;
            sfreq = currentHolder.frequencyView;
        }
        preferences = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as false, so a satellite with no saved state shows unchecked.
        boolean checked = preferences.getBoolean(StringHelper.newBuilder("check").append(sat.index).toString(), false);
        cb.setChecked(checked);
        sname.setText(sat.name);
        // A negative longitude is negated and marked west, anything else is marked east: -72.5
        // gives 72.5°W, 13 gives 13.0°E and 0 gives 0.0°E, since a float always prints with a
        // decimal part.
        sfreq.setText(sat.longitude < 0 ? new StringBuilder(String.valueOf(sat.longitude * -1)).append("°W").toString() : (sat.longitude + "°E"));
        return view;
    }

    /**
     * Caches the row's child views in the view's tag so a recycled row is refilled without
     * searching its layout again.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView frequencyView;

        public ViewHolder(TextView name, TextView frequency, CheckBox cb) {
            this.checkBox = cb;
            this.nameView = name;
            this.frequencyView = frequency;
        }
    }

}
