package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * geo calculation utilities
 *
 */
public class GeoUtil {

	/**
     * returns position in degrees/minutes/seconds format
     * 
     * @param position
     * @return string representation of the position value
     */
    public static String toDms(float position) {
        // Only the degrees carry the sign: -1.5 gives -1°30'0.00" and -0.12 gives -0°7'12.00".
        String sign = position < 0 ? "-" : "";
        position = Math.abs(position);
        long degrees = (long) position;
        float fraction = position - degrees;
        long minutes = (long) (fraction * 60);

        // Seconds are what is left after whole minutes; for 10.5125, minutes is 30 and the
        // remainder 0.0125 gives 45 seconds.
        float remainder = fraction - (minutes / 60.0F);
        float seconds = remainder * 3600;

        return String.format(Locale.US, "%s%d°%d'%.2f\"", sign, degrees, minutes, seconds);
    }

    /**
     * gibt den Kompass-String aus
     * 
     * @param azimuth
     * @return string representation of compass
     */
    public static  String compassPoint(float azimuth) {

        // Each point covers 45 degrees centred on its heading; negatives fall through every branch
        // and yield "".
        if ((azimuth >= 0 && azimuth < 22.5) || (azimuth >= 337.5)) {
            return "N";
        }

        if (azimuth >= (1 * 22.5) && azimuth < (3 * 22.5)) {

            return "NE";

        } else if (azimuth >= (3 * 22.5) && azimuth < (5 * 22.5)) {

            return "E";

        } else if (azimuth >= (5 * 22.5) && azimuth < (7 * 22.5)) {

            return "SE";

        } else if (azimuth >= (7 * 22.5) && azimuth < (9 * 22.5)) {

            return "S";

        } else if (azimuth >= (9 * 22.5) && azimuth < (11 * 22.5)) {

            return "SW";

        } else if (azimuth >= (11 * 22.5) && azimuth < (13 * 22.5)) {

            return "W";

        } else if (azimuth >= (13 * 22.5) && azimuth < (15 * 22.5)) {

            return "NW";

        }
        return "";
    }
    
    /**
     * check online status
     * @param context
     * @return true if an active network connection exists
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info may be null when there is no connection, so it is checked before
        // isConnected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    
    
}
