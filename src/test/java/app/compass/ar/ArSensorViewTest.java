package app.compass.ar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where ArSensorView puts an azimuth and an elevation on a 290 by 190 pixel screen (10 px a degree). */
@RunWith(RobolectricTestRunner.class)
public class ArSensorViewTest {

    @Test
    public void azimuthToXCountsFromTheLeftEdgeAcrossNorth() {
        ArSensorView.azimuthScale = 290;
        // 100 to 129 is 29 degrees over 290 px, so 10 px a degree. 114.5 is 14.5 degrees in,
        // giving 145.
        assertEquals(145, ArSensorView.azimuthToX(100, 129, 114.5f), 0.01);
        // The view from 350.5 to 19.5 spans north.
        assertEquals(45, ArSensorView.azimuthToX(350.5f, 19.5f, 355), 0.01);
        assertEquals(145, ArSensorView.azimuthToX(350.5f, 19.5f, 5), 0.01);
        assertEquals(290, ArSensorView.azimuthToX(350.5f, 19.5f, 19.5f), 0.01);
        // 340 lies 10.5 degrees left of the left edge at 350.5, so the result is negative instead
        // of wrapping around.
        assertEquals(-105, ArSensorView.azimuthToX(350.5f, 19.5f, 340), 0.01);
    }

    @Test
    public void elevationToYCountsDownFromTheTopEdge() {
        ArSensorView.elevationScale = 190;
        // The top edge is at 30 degrees, the bottom at 11.
        assertEquals(0, ArSensorView.elevationToY(30, 30), 0.01);
        assertEquals(95, ArSensorView.elevationToY(30, 20.5f), 0.01);
        assertEquals(190, ArSensorView.elevationToY(30, 11), 0.01);
        // 35 is 5 degrees above the top edge at 30, giving -50.
        assertEquals(-50, ArSensorView.elevationToY(30, 35), 0.01);
    }
}
