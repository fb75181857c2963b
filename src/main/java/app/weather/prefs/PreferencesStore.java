/*
 * Wraps the default SharedPreferences for the given context. If getting them throws, the error is
 * printed and prefs stays null.
 */
package app.weather.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.weather.model.WeatherData;

public class PreferencesStore {

	public SharedPreferences prefs;

	/**
	 * Not set by this class; it starts as null.
	 */
	public WeatherData weatherData;

	public PreferencesStore(Context context) {
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
