/*
 * Checks app start under Robolectric in two steps. First, the running application must be a
 * HelixTechnoCPPClass, and the ad id fields of HelixTechnoHelper must hold the expected strings.
 * Second, the launcher entries open PriceActivity, FavouriteCityActivity and SettingActivity in
 * turn through the base class's open helper.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltevel.daily.fuelprice.sqlite.SQLiteDataCopyDB;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void applicationFillsTheAdIdsFromTheNativeLibrary() {
        // The ad id checks below only mean something if this application class is the one that ran
        // at start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HelixTechnoCPPClass);
        assertEquals("stand-in-publisher", HelixTechnoHelper.ad_mob_pub_id);
        assertEquals("stand-in-app", HelixTechnoHelper.ad_mob_app_id);
        assertEquals("stand-in-banner", HelixTechnoHelper.ad_mob_banner_id);
        assertEquals("stand-in-interstitial", HelixTechnoHelper.ad_mob_interstitial_ad_id);
        assertEquals("stand-in-native", HelixTechnoHelper.ad_mob_native_ad_id);
    }

    @Test
    public void launcherCopiesTheDatabaseAndOpensTheThreeScreens() {
        PriceActivity price = open(R.id.main_rel_price, PriceActivity.class);
        // The price screen must come up with exactly five entries in its state spinner.
        assertEquals(5, price.stateSpinner.getCount());
        // The copy is in place now, so the next start opens it instead of copying again.
        SQLiteDataCopyDB copy = new SQLiteDataCopyDB(price);
        assertNotNull(copy.myDataBase);
        // Closing this second handle keeps it from staying open while the later screens run.
        copy.close();
        open(R.id.main_rel_favourite, FavouriteCityActivity.class);
        open(R.id.main_rel_setting, SettingActivity.class);
    }
}
