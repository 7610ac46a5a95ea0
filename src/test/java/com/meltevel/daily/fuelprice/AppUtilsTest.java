/*
 * Pins AppUtils' distance helpers: one-decimal formatting with a unit, a dash for zero or negative
 * distances, km and mile conversion, and the padded road distance.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void formatsKilometresAndMilesWithADashForNoDistance() {
        // 2540 m is 2.54 km, shown as 2.5 km. With miles on, 10 km becomes 6.21 mi, shown as 6.2
        // ml.
        assertEquals("2.5 km", AppUtils.formatDistanceMeters(false, 2540));
        assertEquals("3 km", AppUtils.formatDistance(false, 3.0f));
        assertEquals("6.2 ml", AppUtils.formatDistance(true, 10));
        assertEquals("- km", AppUtils.formatDistance(false, 0));
        assertEquals("- ml", AppUtils.formatDistanceMeters(true, -5));
        assertEquals(6.21371f, AppUtils.kmToMi(10), 1e-4);
        assertEquals(16.0934f, AppUtils.miToKm(10), 1e-3);
    }

    @Test
    public void roadDistanceIsTheGreatCircleDistancePlusThirtyPercent() {
        // One degree of longitude on the equator is about 111.19 km.
        assertEquals(111.19 * 1.3, AppUtils.distanceDiff(0, 0, 0, 1), 0.05);
        assertEquals(0, AppUtils.distanceDiff(19.07, 72.87, 19.07, 72.87), 0);
    }
}
