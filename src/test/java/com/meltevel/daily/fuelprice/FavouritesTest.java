/*
 * Drives the favourite cities screen. Favourites are written straight into the database, the
 * screen is opened from the launcher, and each check waits until the background load hides the
 * loader. It covers the empty text, the listed rows, the confirm dialog where only Remove deletes,
 * the table being emptied on upgrade, and a tap opening that city's prices.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.meltevel.daily.fuelprice.sqlite.SQLiteFunctionQueries;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FavouritesTest extends AppTestBase {

    /**
     * Arguments alternate state then city and are read two at a time, so an odd count would read
     * past the end. The wait is needed because the list is filled by a held AsyncTask that runs
     * only inside waitUntil.
     */
    static FavouriteCityActivity openWith(String... stateAndCity) {
        SQLiteFunctionQueries queries = new SQLiteFunctionQueries(RuntimeEnvironment.getApplication()).openToWrite();
        for (int i = 0; i < stateAndCity.length; i += 2)
            queries.InsertFavouriteData(stateAndCity[i], stateAndCity[i + 1]);
        FavouriteCityActivity favourites = open(R.id.main_rel_favourite, FavouriteCityActivity.class);
        waitUntil(() -> favourites.loader.getVisibility() == View.GONE);
        return favourites;
    }

    static String rowText(FavouriteCityActivity favourites, int position, int textId) {
        // Builds a fresh row from the adapter with no view to reuse, so the text can be read
        // without laying out the ListView.
        View row = favourites.favouriteList.getAdapter().getView(position, null, favourites.favouriteList);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void withNoFavouritesShowsTheNoDataText() {
        FavouriteCityActivity favourites = openWith();
        assertEquals(View.VISIBLE, favourites.noDataText.getVisibility());
        favourites.backButton.performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void listsFavouritesAndTheDeleteDialogRemovesOnlyOnRemove() {
        FavouriteCityActivity favourites = openWith("Maharashtra", "pune", "Delhi", "New Delhi");
        assertEquals(View.GONE, favourites.noDataText.getVisibility());
        assertEquals(2, favourites.favouriteList.getAdapter().getCount());
        // The city was stored as pune and is shown capitalised; row 0 here is the first pair
        // inserted.
        assertEquals("Pune", rowText(favourites, 0, R.id.favrow_txt_city));
        assertEquals("Maharashtra", rowText(favourites, 0, R.id.favrow_txt_state));

        View row = favourites.favouriteList.getAdapter().getView(0, null, favourites.favouriteList);
        row.findViewById(R.id.favrow_img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.dialog_conform_btn_no)).getText());
        // Cancel only dismisses the dialog, so both favourites are still in the table.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, favourites.queries.getFavouriteList().size());

        row.findViewById(R.id.favrow_img_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remove", ((TextView) dialog.findViewById(R.id.dialog_conform_btn_yes)).getText());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Remove deletes the row, finishes this screen and starts a new one, which reloads the
        // list with one city left.
        assertTrue(favourites.isFinishing());
        FavouriteCityActivity reloaded = start(shadowOf(favourites).getNextStartedActivity(), FavouriteCityActivity.class);
        waitUntil(() -> reloaded.loader.getVisibility() == View.GONE);
        assertEquals(1, reloaded.favouriteList.getAdapter().getCount());
        assertEquals("New Delhi", rowText(reloaded, 0, R.id.favrow_txt_city));
    }

    @Test
    public void anUpgradeStartsTheFavouritesTableAfresh() {
        SQLiteFunctionQueries queries = new SQLiteFunctionQueries(RuntimeEnvironment.getApplication()).openToWrite();
        queries.InsertFavouriteData("Maharashtra", "Pune");
        // onUpgrade from version 1 to 2 is called by hand. Afterwards no favourites remain, the
        // earlier Pune included.
        SQLiteFunctionQueries.SQLiteHelper helper = queries.new SQLiteHelper(RuntimeEnvironment.getApplication(), null, null, 2);
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, queries.getFavouriteList().size());
    }

    @Test
    public void tappingAFavouriteOpensItsPrices() {
        FavouriteCityActivity favourites = openWith("Delhi", "New Delhi");
        // Row 0 is New Delhi. The opened screen titles itself "State - City" and keeps its loader
        // visible until the waited-for load finishes.
        favourites.favouriteList.performItemClick(null, 0, 0);
        PriceFavouriteActivity prices = start(shadowOf(favourites).getNextStartedActivity(), PriceFavouriteActivity.class);
        assertEquals("Delhi - New Delhi", prices.titleText.getText().toString());
        assertEquals(View.VISIBLE, prices.loaderView.getVisibility());
        waitUntil(() -> prices.loaderView.getVisibility() == View.GONE);
        // Petrol row 1 and diesel row 0 come from the local price site's page for the tapped city.
        assertEquals("94.79 Rs", PriceTest.rowText(prices.petrolList, 1, R.id.pricerow_txt_fuelprice));
        assertEquals("87.67 Rs", PriceTest.rowText(prices.dieselList, 0, R.id.pricerow_txt_fuelprice));

        prices.dieselTabLayout.performClick();
        assertEquals(View.VISIBLE, prices.dieselList.getVisibility());
        assertEquals(View.GONE, prices.petrolListLayout.getVisibility());
        prices.petrolTabLayout.performClick();
        assertEquals(View.VISIBLE, prices.petrolList.getVisibility());

        prices.backButton.performClick();
        assertTrue(prices.isFinishing());
    }
}
