/*
 * A mutable record that WeatherLocationTask fills with the position, address and weather values.
 * toString leaves out coordinates, altitude and address.
 */
package app.weather.model;

public class WeatherData {

	public int id;

	public float temperature;

	public float humidity;
	public float pressure;
	public float tempMax;
	public float tempMin;

	public float longitude;
	public float latitude;
	public double altitude;
	/**
	 * Stays null when the geocoder returns no address.
	 */
	public String address;

	public SunTime sunTime;

	public WeatherData() {
	}

	@Override
	public String toString() {
		return "WeatherData{" +
				"temp=" + temperature +
				", humidity=" + humidity +
				", pressure=" + pressure +
				", tempMax=" + tempMax +
				", tempMin=" + tempMin +
				", sunshine=" + sunTime +
				", id=" + id +
				'}';
	}

}
