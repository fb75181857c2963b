/*
 * Runs off the main thread and builds a WeatherData from one location. It copies the coordinates,
 * reverse-geocodes the first address line, then fills the weather fields through Helpers. The
 * result goes back on the main thread to the callback, cast to WeatherView.
 */
package app.weather.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import app.util.Helpers;
import app.weather.model.WeatherData;
import app.weather.ui.WeatherView;

import java.util.List;
import java.util.Locale;

public class WeatherLocationTask extends AsyncTask<Location, Void, WeatherData> {

	public Context context;
	public LocationHelper.LocationCallback callback;

	public WeatherLocationTask(LocationHelper.LocationCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public WeatherData doInBackground(Location... locations) {

		// Only the first location passed to execute is used.
		Location location = locations[0];

		double longitude = location.getLongitude();
		double latitude = location.getLatitude();

		WeatherData weatherData = new WeatherData();
		// Coordinates are narrowed to float, keeping about seven significant digits.
		weatherData.longitude = (float) longitude;		
		weatherData.latitude = (float) latitude;
		weatherData.altitude = location.getAltitude();

		try {
			Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
			List<Address> list = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// An empty geocoder result leaves address null but still goes on to fetch the weather.
			if (list.size() > 0) {
				Address address = list.get(0);
				weatherData.address = address.getAddressLine(0);
			}

		} catch (Exception e1) {
			// Any geocoder error ends the task with null, so the view receives null instead of
			// data.
			return null;
		}

		Log.d("WeatherManager", "getWeatherData() called with: " + "location = [" + location + "]");

		try {		

			Helpers.fetchWeather(Helpers.weatherAddress(longitude, latitude), weatherData);

		} catch (Exception e) {
			// A failed weather fetch still returns the object, keeping the coordinates, address
			// and whatever fields were filled before the error.
			return weatherData;
		}


		return weatherData;
	}

	@Override
	public void onPostExecute(WeatherData weatherData) {
		try {
			super.onPostExecute(weatherData);
			((WeatherView) callback).onWeatherDataReady(weatherData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
