/*
 * Holds sunset and sunrise as epoch milliseconds, and formats both as 24-hour HH:mm in the default
 * time zone for toString.
 */
package app.weather.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SunTime {

	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

	public long sunset;
	public long sunrise;

	/**
	 * The arguments are in the order sunset, then sunrise.
	 */
	public SunTime(long sunset, long sunrise) {
		this.sunset = sunset;
		this.sunrise = sunrise;
	}

	@Override
	public String toString() {
		return "SunTime{" +
				"sunset=" + TIME_FORMAT.format(new Date(sunset)) +
				", sunrise=" + TIME_FORMAT.format(new Date(sunrise)) +
				'}';
	}

}
