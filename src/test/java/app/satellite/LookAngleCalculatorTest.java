package app.satellite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Look angles to geostationary slots, against the spherical-earth formulas
 * (the initial great-circle bearing to the sub-satellite point, and elevation atan((cos g - 6378/42164) / sin g)
 * with cos g = cos lat cos dLon).
 */
public class LookAngleCalculatorTest {

    static void look(double latitude, double longitude, double slot, double azimuth, double elevation) {
        // GeoPoint takes longitude first, then latitude. Satellite takes a name and the slot's
        // longitude.
        LookAngleCalculator angles = new LookAngleCalculator(new Satellite("slot", slot), new GeoPoint(longitude, latitude));
        assertEquals("azimuth to " + slot, azimuth, angles.azimuth(), 0.02);
        assertEquals("elevation to " + slot, elevation, angles.elevation(), 0.02);
    }

    @Test
    public void azimuthAndElevationInBothHemispheresOnEitherSideAndOnTheSlotsLongitude() {
        look(48.137, 11.575, 19.2, 169.81, 34.23);   // north, slot to the east: south-east
        look(48.137, 11.575, -5.0, 201.78, 32.43);   // north, slot to the west: south-west
        // The slot lies below the horizon, so the elevation is negative. It is not clamped to
        // zero.
        look(48.137, 11.575, 105.0, 87.45, -10.83);   // below the horizon
        look(-33.87, 151.21, 156.0, 8.55, 50.29);    // south, slot to the east: north-east
        look(-33.87, 151.21, 146.0, 350.71, 50.23);   // south, slot to the west: north-west
        // dLon is 0, so cos g = cos 48.137 ≈ 0.667. (0.667 - 0.151) / 0.745 ≈ 0.693 gives about
        // 34.72 degrees.
        look(48.137, 11.575, 11.575, 180.0, 34.72);  // on the slot's longitude: due south
        look(-33.87, 19.2, 19.2, 0.0, 50.62);        // and due north in the south
    }
}
