package app.filedialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;
import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FileListAdapter extends BaseAdapter {

    public final ArrayList<File> files;
    public final LayoutInflater inflater;
    // Deletes the file at the position stored in the clicked view's tag
    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removing shifts later positions down. notifyDataSetChanged rebinds the rows so their
            // tags match again.
            files.remove(((Integer) view.getTag()).intValue()).delete();
            notifyDataSetChanged();
        }
    };


    public FileListAdapter(File[] files, Map map) {
        // Copied into a new ArrayList because Arrays.asList is fixed-size and remove would throw.
        this.files = new ArrayList(Arrays.asList(files));
        this.inflater = map.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object getItem(int position) {
        return this.files.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflation, lookups and the delete listener happen once per new row. Recycled rows
            // reuse the holder from the tag.
            view = this.inflater.inflate(R.layout.deletelistitem, null);
            holder = new ViewHolder();
            holder.iconView = view.findViewById(R.id.icon);
            holder.nameText = (TextView) view.findViewById(R.id.text);
            holder.iconView.setOnClickListener(this.deleteClickListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String name = this.files.get(position).getName();
        // Names of the form MapsMeasure_<millis>.<ext> are shown as a date
        if (name.startsWith("MapsMeasure_")) {
            try {
                // For "MapsMeasure_1000.<ext>", the digits between the last '_' and the last '.'
                // give 1000 ms since the epoch. If the digits are not numeric, or no '.'
                // follows them, the raw name stays.
                name = new Date(Long.parseLong(name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf('.')))).toLocaleString();
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
            }
        } else if (name.lastIndexOf('.') >= 0) {
            // Other names are shown without their extension; a name without a '.' stays whole.
            name = name.substring(0, name.lastIndexOf('.'));
        }
        holder.nameText.setText(name);
        // Set on every bind because recycled rows move between positions. The delete listener
        // reads this tag.
        holder.iconView.setTag(position);
        return view;
    }

    public static class ViewHolder {
        public TextView nameText;
        public View iconView;

        public ViewHolder() {}
    }
}
