/*
 * Receives GPS fixes and turns each usable one into a WeatherLocationTask. A newer fix cancels the
 * task still running for an older one, so mostly the latest position is reported.
 */
package app.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Class to handle location updates
 */
public class LocationUpdateListener implements LocationListener {

	public WeatherLocationTask weatherLocationTask;

	public Context context;

	public LocationUpdateListener(Context context) {
		this.context = context;
	}

	public LocationHelper.LocationCallback callback;

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {

	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d("LocationListener", "onLocationChanged() called with: " + "location = [" + location + "]");

		boolean callbackAvailable = callback != null;
		// Fixes are dropped when no callback was handed over or the location is null.
		if (!callbackAvailable || location == null) {
			return;
		}

		if (weatherLocationTask != null) {
			// cancel(true) may interrupt the background work, and a cancelled AsyncTask does not
			// reach onPostExecute.
			weatherLocationTask.cancel(true);
		}
		weatherLocationTask = new WeatherLocationTask(callback, context);
		weatherLocationTask.execute(location);
	}

}
