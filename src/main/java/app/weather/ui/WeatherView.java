package app.weather.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.R;

import java.util.Date;

import app.util.GeoUtil;
import app.weather.location.LocationHelper;
import app.weather.model.SunTime;
import app.weather.model.WeatherData;

/**
 * Fragment of the compass screen showing the position (degrees/minutes/seconds and altitude), the
 * address and the weather there. It starts the location updates when its view is created and, if
 * it had to ask for the location permission (request 1111), again once it is granted.
 */
public class WeatherView extends Fragment implements LocationHelper.LocationCallback {

    public LocationHelper locationHelper;

    public TextView latitude, longitude, altitude, address;
    public TextView temperature, humidity, pressure, tempMin, tempMax, sunrise, sunset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, since the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.weather_view, container, false);
        latitude = (TextView) view.findViewById(R.id.latitude);
        longitude = (TextView) view.findViewById(R.id.longitude);
        altitude = (TextView) view.findViewById(R.id.altitude);
        address = (TextView) view.findViewById(R.id.address);
        temperature = (TextView) view.findViewById(R.id.temperature);
        humidity = (TextView) view.findViewById(R.id.humidity);
        pressure = (TextView) view.findViewById(R.id.pressure);
        tempMin = (TextView) view.findViewById(R.id.temp_min);
        tempMax = (TextView) view.findViewById(R.id.temp_max);
        sunrise = (TextView) view.findViewById(R.id.sunrise);
        sunset = (TextView) view.findViewById(R.id.sunset);

        locationHelper = new LocationHelper(this);
        // set before starting: the update listener copies it then
        locationHelper.callback = this;
        locationHelper.startLocationUpdates();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as from a cancelled request, counts as refused. Otherwise every
        // permission must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Other request codes are ignored. Updates start again only for the location request this
        // fragment makes.
        if (requestCode == 1111 && granted) {
            locationHelper.startLocationUpdates();
        }
    }

    /**
     * Shows the data WeatherLocationTask delivers. Null (the address lookup failed) leaves the view
     * as it is; without sunTime the weather request failed, so only the position is shown.
     */
    public void onWeatherDataReady(WeatherData weatherData) {
        if (weatherData == null) {
            // The previous position and weather stay on screen.
            return;
        }
        latitude.setText(getString(R.string.weather_latitude, GeoUtil.toDms(weatherData.latitude)));
        longitude.setText(getString(R.string.weather_longitude, GeoUtil.toDms(weatherData.longitude)));
        altitude.setText(getString(R.string.weather_altitude, weatherData.altitude));
        address.setText(weatherData.address);

        if (weatherData.sunTime == null) {
            // The weather fields are cleared so values from an earlier position don't stay next to
            // the new one.
            temperature.setText(R.string.weather_none);
            humidity.setText(null);
            pressure.setText(null);
            tempMin.setText(null);
            tempMax.setText(null);
            sunrise.setText(null);
            sunset.setText(null);
            return;
        }
        temperature.setText(getString(R.string.weather_temperature, weatherData.temperature));
        humidity.setText(getString(R.string.weather_humidity, weatherData.humidity));
        pressure.setText(getString(R.string.weather_pressure, weatherData.pressure));
        tempMin.setText(getString(R.string.weather_temp_min, weatherData.tempMin));
        tempMax.setText(getString(R.string.weather_temp_max, weatherData.tempMax));
        // sunTime holds milliseconds since the epoch, which is what Date expects.
        sunrise.setText(getString(R.string.weather_sunrise, SunTime.TIME_FORMAT.format(new Date(weatherData.sunTime.sunrise))));
        sunset.setText(getString(R.string.weather_sunset, SunTime.TIME_FORMAT.format(new Date(weatherData.sunTime.sunset))));
    }
}
