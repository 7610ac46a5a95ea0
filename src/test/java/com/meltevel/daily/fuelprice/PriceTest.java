/*
 * Checks the fuel price screen against the local price site. It covers the default Maharashtra and
 * Mumbai selection, the petrol and diesel lists and their tabs, switching city, saving a favourite
 * once, the offline path and a city with no prices. Fetches run as held AsyncTasks, so each check
 * waits through waitUntil for the loader to go.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PriceTest extends AppTestBase {

    static String rowText(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    static PriceActivity openLoaded() {
        PriceActivity price = open(R.id.main_rel_price, PriceActivity.class);
        // The loader must be up right after opening, which shows a fetch was started; the wait
        // then runs that fetch.
        assertEquals(View.VISIBLE, price.loaderView.getVisibility());
        waitUntil(() -> price.loaderView.getVisibility() == View.GONE);
        return price;
    }

    @Test
    public void listsPetrolThenDieselForTheChosenCityAndTabsSwitch() {
        PriceActivity price = openLoaded();
        // The five states and Mumbai's three cities come from the bundled database. Maharashtra
        // and Mumbai are the preference defaults when nothing was chosen.
        assertEquals(5, price.stateSpinner.getCount());
        assertEquals("Maharashtra", price.stateSpinner.getSelectedItem());
        assertEquals(3, price.citySpinner.getCount());
        assertEquals("Mumbai", price.citySpinner.getSelectedItem());

        assertEquals(3, price.petrolListView.getAdapter().getCount());
        // Row 2 of Mumbai's petrol table: the company, the price with Rs appended, and the date.
        assertEquals("Hindustan Petroleum", rowText(price.petrolListView, 2, R.id.pricerow_txt_company));
        assertEquals("103.48 Rs", rowText(price.petrolListView, 2, R.id.pricerow_txt_fuelprice));
        assertEquals("16-12-2026", rowText(price.petrolListView, 2, R.id.pricerow_txt_date));
        assertEquals("90.03 Rs", rowText(price.dieselListView, 0, R.id.pricerow_txt_fuelprice));

        price.dieselTabLayout.performClick();
        assertEquals(View.VISIBLE, price.dieselListLayout.getVisibility());
        assertEquals(View.GONE, price.petrolListLayout.getVisibility());
        price.petrolTabLayout.performClick();
        assertEquals(View.VISIBLE, price.petrolListLayout.getVisibility());
        assertEquals(View.GONE, price.dieselListLayout.getVisibility());

        price.backButton.performClick();
        assertTrue(price.isFinishing());
        // Back finishes with the fade, so the last pending exit animation is fadeout.
        assertEquals(R.anim.fadeout, shadowOf(price).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void anotherCityAfterATouchLoadsItsPricesAndIsRemembered() {
        PriceActivity price = openLoaded();
        // The touch is recorded before the selection, as the test name has it: a change after a
        // touch reloads the prices.
        price.onUserInteraction();
        price.stateSpinner.setSelection(0);
        // All three conditions must hold, because the loader alone is already gone before the
        // switch while Mumbai is still chosen.
        waitUntil(() -> price.loaderView.getVisibility() == View.GONE
                && "New Delhi".equals(price.citySpinner.getSelectedItem())
                && price.dieselListView.getAdapter().getCount() == 2);
        assertEquals("94.77 Rs", rowText(price.petrolListView, 0, R.id.pricerow_txt_fuelprice));
        assertEquals("87.69 Rs", rowText(price.dieselListView, 1, R.id.pricerow_txt_fuelprice));

        // A new screen opens on Delhi and New Delhi, so the choice was saved and read back.
        PriceActivity again = open(R.id.main_rel_price, PriceActivity.class);
        assertEquals("Delhi", again.stateSpinner.getSelectedItem());
        assertEquals("New Delhi", again.citySpinner.getSelectedItem());
    }

    @Test
    public void favouriteButtonSavesTheCityOnce() {
        PriceActivity price = openLoaded();
        assertFalse(price.favouriteButton.isSelected());
        price.favouriteButton.performClick();
        assertTrue(price.favouriteButton.isSelected());
        assertEquals("Your city set as favourite successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, price.favouriteQueries.getFavouriteList().size());

        // A second tap only shows a toast; the table still holds one row.
        price.favouriteButton.performClick();
        assertEquals("Your city is already in favourite list...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, price.favouriteQueries.getFavouriteList().size());

        // A fresh screen for the same city shows the button selected, because that city is already
        // a favourite.
        assertTrue(openLoaded().favouriteButton.isSelected());
    }

    @Test
    public void offlineSaysSoAndLoadsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the screen shows a toast, creates no petrol task and hides its
        // loader.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PriceActivity price = open(R.id.main_rel_price, PriceActivity.class);
        assertEquals("Please check your internet connection...", ShadowToast.getTextOfLatestToast());
        assertNull(price.petrolPriceTask);
        assertEquals(View.GONE, price.loaderView.getVisibility());
    }

    @Test
    public void aCityTheSiteHasNoPricesForHidesTheLoaderAndKeepsTheLists() {
        PriceActivity price = openLoaded();
        price.onUserInteraction();
        price.stateSpinner.setSelection(1);
        waitUntil(() -> "Bengaluru".equals(price.citySpinner.getSelectedItem())
                && price.loaderView.getVisibility() == View.GONE);
        // City index 1 has the code mysuru. idle() runs the selection callback, which shows the
        // loader.
        price.citySpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, price.loaderView.getVisibility());
        waitUntil(() -> price.loaderView.getVisibility() == View.GONE);
        // The code is saved even though the site has no prices for it. The lists keep the previous
        // city's prices, which are the values checked below.
        assertEquals("mysuru", StoredPreferenceValue.getSelectedCityCode("CITY_CODE", price));
        assertEquals("102.92 Rs", rowText(price.petrolListView, 0, R.id.pricerow_txt_fuelprice));
        assertEquals("90.99 Rs", rowText(price.dieselListView, 0, R.id.pricerow_txt_fuelprice));
    }
}
