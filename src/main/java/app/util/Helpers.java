package app.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.weather.model.SunTime;
import app.weather.model.WeatherData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Static helpers shared by the finder, its compass view and the weather task.
 */
public class Helpers {

    /**
     * Whether the platform supports hardware acceleration (Android 3.0, API 11, and later).
     */
    public static boolean supportsHardwareAcceleration() {
        // Compares against API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * The weather request's address for a position: the server comes from the system property
     * "weather.server" (default http://localhost:8080, where the stand-in in stubs/weather listens).
     */
    public static String weatherAddress(double lon, double lat) {
        String server = System.getProperty("weather.server", "http://localhost:8080");
        // Locale.US keeps a dot as the decimal separator. The parameters arrive as lon, lat but
        // are sent as lat then lon: lat 48.1 and lon 11.5 give lat=48.100000&lon=11.500000.
        return String.format(Locale.US, "%s/weather?lat=%.6f&lon=%.6f", server, lat, lon);
    }

    /**
     * Fetches the current weather at the address and fills the data from the JSON answer:
     * main.temp, main.humidity, main.pressure, main.temp_max, main.temp_min, weather[0].id and
     * sys.sunrise/sys.sunset (seconds since the epoch).
     */
    public static void fetchWeather(String address, WeatherData weatherData) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped. JSON needs none between tokens and allows none inside
                // strings.
                body.append(line);
            }
            reader.close();
        } finally {
            // The connection is released even when reading fails.
            connection.disconnect();
        }

        // Each getter throws JSONException on a missing key. Fields assigned before that point
        // keep their new values.
        JSONObject json = new JSONObject(body.toString());
        JSONObject main = json.getJSONObject("main");
        weatherData.temperature = (float) main.getDouble("temp");
        weatherData.humidity = (float) main.getDouble("humidity");
        weatherData.pressure = (float) main.getDouble("pressure");
        weatherData.tempMax = (float) main.getDouble("temp_max");
        weatherData.tempMin = (float) main.getDouble("temp_min");
        // Only the first weather entry's id is used.
        weatherData.id = json.getJSONArray("weather").getJSONObject(0).getInt("id");
        // sys times are in seconds, so 1700000000 s becomes 1700000000000 ms below.
        JSONObject sys = json.getJSONObject("sys");
        // SunTime takes sunset first, in milliseconds
        weatherData.sunTime = new SunTime(sys.getLong("sunset") * 1000L, sys.getLong("sunrise") * 1000L);
    }
}
