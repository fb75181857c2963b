/*
 * Checks the weather address built from a longitude and a latitude: the query puts latitude first,
 * with six decimals and a dot even under a German default locale, and the weather.server system
 * property replaces the default localhost:8080 host.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest {

    @Test
    public void requestNamesLatitudeThenLongitudeOnTheSetServer() {
        Locale locale = Locale.getDefault();
        // A decimal comma must not reach the address
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("http://localhost:8080/weather?lat=48.137000&lon=-11.575000", Helpers.weatherAddress(-11.575, 48.137));
            System.setProperty("weather.server", "http://localhost:9090");
            assertEquals("http://localhost:9090/weather?lat=-0.500000&lon=170.250000", Helpers.weatherAddress(170.25, -0.5));
        } finally {
            // Both are restored so later tests see the default locale and server.
            Locale.setDefault(locale);
            System.clearProperty("weather.server");
        }
    }
}
