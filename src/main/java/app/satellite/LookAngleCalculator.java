/*
 * Turns a satellite's longitude and an observer's latitude and longitude into look angles. The
 * constructor does all the geometry once and stores it in public fields. azimuth() and elevation()
 * only read those fields, so changing a field afterwards changes the results without any
 * recomputation.
 */
package app.satellite;

public class LookAngleCalculator {

    /**
     * calculation toolbox
     */
    public Double degToRad = 0.017453292519943295, satelliteLongitude = 0.0,
        latitude = 0.0, longitude = 0.0, longitudeDelta = 0.0, xAxis = 0.0, height = 0.0, zAxis = 0.0, absZ = 0.0, absX = 0.0;
    
    /**
     * satellite origin
     */
    public Satellite satellite = null;

    /**
     * @param satellite
     * @param geoLocation
     */
    public LookAngleCalculator(final Satellite satellite, final GeoPoint geoLocation) {

        this.satelliteLongitude = satellite.longitude;
        this.latitude = geoLocation.latitude;
        this.longitude = geoLocation.longitude;
        // The delta is positive when the satellite lies east of the observer, e.g. satellite 19.2
        // and observer 9.2 give 10.
        this.longitudeDelta = this.satelliteLongitude - this.longitude;

        // Rounding to two decimals works by scaling by 100, rounding and dividing back; a delta of
        // 10 gives about 7321.69.
        this.xAxis = Math.round(Math.sin(this.degToRad * this.longitudeDelta) * 42164 * 100) / 100.;
        // Unlike the x and z axes, height is not rounded.
        this.height = Math.cos(this.degToRad * this.latitude) * Math.cos(this.degToRad * this.longitudeDelta)
                * 42164 - 6378;
        // For a northern latitude the negative factor makes z negative, e.g. latitude 50 with
        // delta 10 gives about -31808.8.
        this.zAxis = Math.round(Math.sin(this.degToRad * this.latitude) * Math.cos(this.degToRad * this.longitudeDelta)
                * -42164 * 100) / 100.;
        // azimuth() feeds atan these magnitudes and picks the quadrant from the signs of the raw
        // axes.
        this.absX = Math.abs(this.xAxis);
        this.absZ = Math.abs(this.zAxis);
        this.satellite = satellite;
    }

    /**
     * get Azimuth
     * 
     * @return azimuth in degrees
     */
    public Double azimuth() {

        Double azimuth = 0.0;
        // A non-positive z keeps the result between 90 and 270; x 7321.69 and z -31808.8 give
        // about 167.03.
        if (this.zAxis <= 0) {
            if (this.xAxis == 0) {
                azimuth = 180.;
            } else {
                if (this.xAxis > 0) {
                    azimuth = 90.0 + Math.atan(this.absZ / this.absX) * (180 / Math.PI);
                } else {
                    azimuth = 270.0 - Math.atan(this.absZ / this.absX) * (180 / Math.PI);
                }
            }
        } else {
            if (this.xAxis == 0) {
                azimuth = 0.;
            } else {
                if (this.xAxis > 0) {
                    azimuth = 90.0 - Math.atan(this.absZ / this.absX) * (180 / Math.PI);
                } else {
                    azimuth = 270.0 + Math.atan(this.absZ / this.absX) * (180 / Math.PI);
                }
            }
        }

        return Math.round(azimuth * 100) / 100.;
    }

    /**
     * @return azimuth rounded to whole degrees
     */
    public int getAzimuth() {
        // The two-decimal azimuth is rounded again, so 167.03 becomes 167.
        return (int) Math.round(azimuth());
    }

    /**
     * get Elevation
     * 
     * @return elevation in degrees
     */
    public Double elevation() {
        // A negative height yields a negative elevation; the example above gives about 31.9
        // degrees.
        Double elevation = Math.atan(this.height / Math.sqrt(this.zAxis * this.zAxis + this.xAxis * this.xAxis))
                * (180 / Math.PI);
        return (Math.round(elevation * 100) / 100.);
    }

    @Override
    public String toString() {
        return this.satellite.toString() + " (" + this.azimuth().toString() + "°)";
    }

}
