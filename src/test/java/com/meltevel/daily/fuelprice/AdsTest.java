/*
 * Checks the ads on every screen for both install sources. With the Play Store as installer, each
 * screen shows a banner, or a native ad in settings, and a loaded interstitial, and back shows
 * that interstitial instead of finishing at once. With no installer set, the ad layouts are
 * hidden, no interstitial exists and back closes the screen straight away.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTestBase {

    /** The test's own call: the install came from the Play Store; the app's start then records it. */
    static void installFromPlayStore() {
        // Setting the installer is not enough by itself. onCreate is run again so the application
        // reads the new installer, and the process lifecycle is moved to STARTED before any screen
        // opens.
        HelixTechnoCPPClass app = (HelixTechnoCPPClass) RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
    }

    static View adLayout(Activity activity) {
        return activity.findViewById(R.id.helix_ad_layout);
    }

    @Test
    public void playStoreInstallsShowBannersNativeAdAndInterstitialOnBack() {
        installFromPlayStore();

        PriceActivity price = open(R.id.main_rel_price, PriceActivity.class);
        assertTrue(((ViewGroup) adLayout(price)).getChildAt(0) instanceof AdView);
        assertTrue(price.interstitialAd.isLoaded());
        // Back uses up the interstitial and leaves the screen open. The screen finishes only once
        // the main looper runs what was posted, which is why idle() comes before the finishing
        // check.
        price.onBackPressed();
        assertFalse(price.interstitialAd.isLoaded());
        assertFalse(price.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(price.isFinishing());

        FavouriteCityActivity favourites = open(R.id.main_rel_favourite, FavouriteCityActivity.class);
        assertTrue(((ViewGroup) adLayout(favourites)).getChildAt(0) instanceof AdView);
        favourites.onBackPressed();
        assertFalse(favourites.interstitialAd.isLoaded());
        assertFalse(favourites.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(favourites.isFinishing());

        // PriceFavouriteActivity reads the city code from this shared static field, so the field
        // is set before the screen is started directly from an intent.
        HelixTechnoHelper.favourite_city_code = "mumbai";
        PriceFavouriteActivity favouritePrices = start(new Intent(favourites, PriceFavouriteActivity.class), PriceFavouriteActivity.class);
        assertTrue(((ViewGroup) adLayout(favouritePrices)).getChildAt(0) instanceof AdView);

        SettingActivity settings = open(R.id.main_rel_setting, SettingActivity.class);
        ViewGroup nativeAd = settings.findViewById(R.id.native_ad_layout);
        assertTrue(nativeAd.getChildAt(0) instanceof UnifiedNativeAdView);
        // The native ad is inflated into native_ad_layout, and its headline view holds the loaded
        // ad's text, here Ad.
        assertEquals("Ad", ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());
        settings.onBackPressed();
        assertFalse(settings.interstitialAd.isLoaded());
        assertFalse(settings.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void otherInstallsHideTheAdLayoutsAndBackClosesAtOnce() {
        // This test sets no installer, so each screen hides helix_ad_layout and leaves
        // interstitialAd null; back then finishes without waiting on the looper.
        PriceActivity price = open(R.id.main_rel_price, PriceActivity.class);
        assertEquals(View.GONE, adLayout(price).getVisibility());
        assertNull(price.interstitialAd);
        price.onBackPressed();
        assertTrue(price.isFinishing());

        FavouriteCityActivity favourites = open(R.id.main_rel_favourite, FavouriteCityActivity.class);
        assertEquals(View.GONE, adLayout(favourites).getVisibility());

        SettingActivity settings = open(R.id.main_rel_setting, SettingActivity.class);
        assertEquals(View.GONE, adLayout(settings).getVisibility());
        assertNull(settings.interstitialAd);
    }
}
