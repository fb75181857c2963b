/*
 * Starts location tracking when both location permissions are granted and the device is online. It
 * registers a LocationUpdateListener for GPS updates and passes this helper's callback on to it.
 * It also asks the fused location client for the last known location. Without permission it asks
 * the WeatherView to request them, and the answer returns to that view under request code 1111.
 */
package app.weather.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.GeoUtil;
import app.weather.ui.WeatherView;

/**
 * Helper class to make get lat/long... and make GPS update in do in here
 */
public class LocationHelper {

	public WeatherView fragment;

	public Context context;


	public LocationUpdateListener updateListener;

	public LocationCallback callback;

	public LocationHelper(WeatherView fragment) {
		this.context = fragment.getContext();
		this.fragment = fragment;
	}


	public void startLocationUpdates() {

		Log.d("LocationHelper", "onCreate() called");

		// Both fine and coarse permission must be granted; if either is missing, both are
		// requested again.
		boolean hasLocationPermission =
				ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;


		if (hasLocationPermission) {

			// When offline the method returns without registering anything and without asking for
			// permission.
			if (!GeoUtil.isOnline(context)) {
				return;
			}

			LocationManager locationManager =
					(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			updateListener = new LocationUpdateListener(context);
			// The callback is copied now, so it must be assigned before this call; a later
			// assignment does not reach this listener.
			updateListener.callback = callback;

			// GPS updates come at most every 5000 ms and only after the device has moved at least
			// 10 meters.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, updateListener);

			FusedLocationProviderClient fusedLocationClient =
					LocationServices.getFusedLocationProviderClient(context);

			Task<Location> locationResult = fusedLocationClient.getLastLocation();

			locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
				@Override
				public void onComplete(@NonNull Task<Location> task) {
					// The last known location is not used here.
				}
			});


		} else {
			fragment.requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, 1111);
		}
	}


	/**
	 * A marker interface with no methods; WeatherLocationTask casts it to WeatherView to deliver
	 * results.
	 */
	public interface LocationCallback {
	}

}
