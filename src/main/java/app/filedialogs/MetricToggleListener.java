/*
 * Switch handler that flips the static metric flag on Map, saves the switch state to the
 * "settings" preferences and has the map refresh its displayed units.
 */
package app.filedialogs;

import android.content.Context;
import android.widget.CompoundButton;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.areameasurecalculator.Map;

public class MetricToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Map map;

    public MetricToggleListener(Map map) {
        this.map = map;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The static flag is toggled, not assigned, while the stored value is taken from
        // isChecked.
        Map.metric = !Map.metric;
        // commit writes synchronously, so the preference is saved before updateUnits runs.
        this.map.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
        this.map.updateUnits();
    }
}
