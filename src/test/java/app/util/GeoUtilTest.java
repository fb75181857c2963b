/*
 * Checks GeoUtil.toDms formatting and that compassPoint splits the circle into eight 45° sectors
 * centred on the points.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoUtilTest {

    @Test
    public void toDmsSplitsDegreesMinutesSeconds() {
        // 0.5125° × 60 = 30.75 minutes, which gives 30', and 0.75 × 60 = 45.00 seconds.
        assertEquals("10°30'45.00\"", GeoUtil.toDms(10.5125F));
        assertEquals("0°0'36.00\"", GeoUtil.toDms(0.01F));
        assertEquals("48°0'0.00\"", GeoUtil.toDms(48F));
        assertEquals("-33°52'12.00\"", GeoUtil.toDms(-33.87F));
        // A negative value under one degree keeps its sign, shown as -0.
        assertEquals("-0°7'12.00\"", GeoUtil.toDms(-0.12F));
    }

    @Test
    public void compassPointChangesAtEachBoundary() {
        String[] points = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        for (int i = 1; i < points.length; i++) {
            // The boundaries are 22.5, 67.5, and so on up to 292.5. Just below each one the
            // previous point is expected.
            float boundary = i * 45 - 22.5F;
            assertEquals(points[i - 1], GeoUtil.compassPoint(boundary - 0.01F));
            assertEquals(points[i], GeoUtil.compassPoint(boundary));
        }
        assertEquals("N", GeoUtil.compassPoint(0F));
        // 337.5 starts the sector that wraps back to N.
        assertEquals("NW", GeoUtil.compassPoint(337.49F));
        assertEquals("N", GeoUtil.compassPoint(337.5F));
        assertEquals("N", GeoUtil.compassPoint(359.99F));
    }
}
