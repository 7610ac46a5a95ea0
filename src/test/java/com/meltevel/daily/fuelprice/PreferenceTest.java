/*
 * Checks StoredPreferenceValue's round trip through the app's preferences. A first read gives the
 * defaults: the mile flag is false and the search radius is 50. After writing true and 20 under
 * the same keys, the reads give back exactly those values.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    @Test
    public void distanceUnitAndSearchRadiusHaveDefaultsAndKeepWhatIsSet() {
        // Robolectric gives each test a fresh application, so these first reads see no earlier
        // writes and must report the defaults.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(StoredPreferenceValue.getIsDistanceInMile(StoredPreferenceValue.DISTANCE_UNIT_KEY, context));
        assertEquals(50, StoredPreferenceValue.getSearchRadius(StoredPreferenceValue.RADIUS_SEARCH_KEY, context));

        // The writes use the same keys as the reads above. The values, true and 20, differ from
        // the defaults, so the asserts below can only pass if the stored values are read back.
        StoredPreferenceValue.setIsDistanceInMile(StoredPreferenceValue.DISTANCE_UNIT_KEY, true, context);
        StoredPreferenceValue.setSearchRadius(StoredPreferenceValue.RADIUS_SEARCH_KEY, 20, context);
        assertTrue(StoredPreferenceValue.getIsDistanceInMile(StoredPreferenceValue.DISTANCE_UNIT_KEY, context));
        assertEquals(20, StoredPreferenceValue.getSearchRadius(StoredPreferenceValue.RADIUS_SEARCH_KEY, context));
    }
}
