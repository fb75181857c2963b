package app.satellite;

import android.location.Location;

import app.text.StringHelper;

/**
 * Holds a position in degrees; longitude comes first in both constructor and text output, opposite
 * to the usual latitude-first order.
 */
public class GeoPoint {

    /**
     * point of geo location
     */
	public Double longitude = 0.0, latitude = 0.0;
	
	/**
	 * @param location
	 */
	public GeoPoint(final Location location) {
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
    }
	
	/**
	 * @param longitude
	 * @param latitude
	 */
	public GeoPoint(final Double longitude, final Double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

	/**
	 * to String
	 * @return longitude and latitude as text
	 */
	public String toString()
	{
		// Boxed Double fields are used directly, so a null coordinate passed to the second
		// constructor fails here.
		return StringHelper.newBuilder("Long:").append(this.longitude.toString()).append(",Lat:").append(this.latitude.toString()).toString();
	}
	
}
