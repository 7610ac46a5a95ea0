/*
 * Shows petrol and diesel prices for a city picked from state and city spinners, which are filled
 * from a local SQLite database, and lets the user mark that city as a favourite. SetView restores
 * the stored state and city, getStates fills the state spinner and calls getCitiesByState, and
 * then a petrol download starts. Each download scrapes an HTML table with Jsoup on a background
 * thread and reports to listHandler: a petrol success binds its list and chains the diesel
 * download, a diesel success binds its list, and a failure only hides the loader. The chosen
 * state, city and city code are kept in stored preferences, so the favourite action and the next
 * launch see the current pick. Back goes through ShowInterstitialAd, which either shows a loaded
 * ad, whose close then finishes the screen, or finishes at once.
 */
package com.meltevel.daily.fuelprice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.meltevel.daily.fuelprice.adapters.DieselAdapter;
import com.meltevel.daily.fuelprice.adapters.PetrolAdapter;
import com.meltevel.daily.fuelprice.classes.CitiesByStateData;
import com.meltevel.daily.fuelprice.classes.DieselPriceData;
import com.meltevel.daily.fuelprice.classes.PetrolPriceData;
import com.meltevel.daily.fuelprice.classes.StatesData;
import com.meltevel.daily.fuelprice.sqlite.SQLiteDataFunctionQueries;
import com.meltevel.daily.fuelprice.sqlite.SQLiteFunctionQueries;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PriceActivity extends AppCompatActivity {

    //Activity
    public static Activity price_activity;
    //SQLite Class
    SQLiteDataFunctionQueries dataQueries;
    /**
     * Both query helpers are opened in SetView and closed in onDestroy, so they are usable for the
     * whole life of the screen.
     */
    SQLiteFunctionQueries favouriteQueries;
    //Async Tasks for price download
    GetPetrolPriceDataTask petrolPriceTask;
    /**
     * Each download start creates a new task object, and these fields keep only the most recent
     * one.
     */
    GetDieselPriceDataTask dieselPriceTask;
    //Classes
    PetrolPriceData currentPetrolPrice;
    /**
     * Scratch objects, each replaced by a new row object for every table row parsed in the
     * background loops.
     */
    DieselPriceData currentDieselPrice;

    //Selected State
    int selectedStateId = 1;
    //List View
    ListView petrolListView, dieselListView;
    //Adapter
    PetrolAdapter petrolAdapter;
    DieselAdapter dieselAdapter;
    //List
    ArrayList<StatesData> states = new ArrayList<>();
    /**
     * Both DB lists are replaced by the query results in getStates and getCitiesByState, not
     * filled in place.
     */
    ArrayList<CitiesByStateData> citiesByState = new ArrayList<>();
    /**
     * The price lists are replaced by new lists in each background run, and the handler then binds
     * the new list to a new adapter.
     */
    ArrayList<PetrolPriceData> petrolPrices = new ArrayList<>();
    ArrayList<DieselPriceData> dieselPrices = new ArrayList<>();
    //Spinner
    Spinner stateSpinner, citySpinner;
    //Array String
    String[] stateNames, cityNames;
    //Favourite Button
    SparkButton favouriteButton;
    //Relative Layout
    RelativeLayout petrolTabLayout, dieselTabLayout, petrolListLayout, dieselListLayout;
    TextView petrolTabLabel, dieselTabLabel;
    //Ads Section
    AdRequest adRequest;
    /**
     * Stays null until AdMobInterstitialAd runs, which ShowInterstitialAd checks before using it.
     */
    InterstitialAd interstitialAd;

    //Global
    String stateName = "Maharashtra";
    /**
     * Defaults only: SetView overwrites all three from stored preferences.
     */
    String cityCode = "mumbai";
    String cityName = "Mumbai";

    /**
     * Built once from the default city, e.g. base + "mumbai" + end; each task's onPreExecute
     * rebuilds its URL from the current cityCode before it downloads.
     */
    String petrolUrl = HelixTechnoHelper.petrol_base_url + cityCode + HelixTechnoHelper.fuel_end_url;
    String dieselUrl = HelixTechnoHelper.diesel_base_url + cityCode + HelixTechnoHelper.fuel_end_url;

    //Image View
    ImageView backButton;

    //Handles results of the price download tasks
    @SuppressLint("HandlerLeak")
    private Handler listHandler = new Handler(){

        // Created as a field of the activity, so its messages are handled on the main thread,
        // where the views may be changed. Codes: 0 petrol parsed, 1 diesel parsed, 99 failure.
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg){

            switch (msg.what){

                case 0:

                    Log.e("List Handler Download:-","Download Success !");

                    // When no rows were parsed the old adapter stays bound, so the list keeps
                    // showing what it showed before.
                    if(petrolPrices.size()>0){

                        // The adapter wraps the list just filled in the background; the next run
                        // builds a new list, so this one is left as bound.
                        petrolAdapter = new PetrolAdapter(PriceActivity.this,R.layout.price_row,petrolPrices);
                        petrolListView.setAdapter(petrolAdapter);
                    }

                    // Every petrol success switches back to the petrol tab, the same as a tap on
                    // that tab.
                    petrolListLayout.setVisibility(View.VISIBLE);
                    dieselListLayout.setVisibility(View.GONE);

                    petrolTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);
                    dieselTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);

                    petrolTabLabel.setTextColor(getResources().getColor(R.color.white));
                    dieselTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));

                    petrolListView.setVisibility(View.VISIBLE);
                    dieselListView.setVisibility(View.GONE);

                    // Diesel is fetched only after petrol succeeded, so a petrol failure (99)
                    // means no diesel request for that selection.
                    if (HelixTechnoClass.isOnline(PriceActivity.this)){
                        dieselPriceTask = new GetDieselPriceDataTask();
                        dieselPriceTask.execute();
                    }else {
                        HelixTechnoClass.showToast(PriceActivity.this, "Please check your internet connection...");
                        // No diesel result will arrive, so the loader shown by the petrol task is
                        // hidden here.
                        loaderView.setVisibility(View.GONE);
                    }

                    break;

                case 1:

                    if(dieselPrices.size()>0){

                        // Same binding as for petrol; the diesel tab only shows it when tapped.
                        dieselAdapter = new DieselAdapter(PriceActivity.this,R.layout.price_row,dieselPrices);
                        dieselListView.setAdapter(dieselAdapter);
                    }

                        // The loader is hidden here, on 99, or when diesel can't be requested. A
                        // successful petrol load alone leaves it showing until the diesel result
                        // arrives.
                        loaderView.setVisibility(View.GONE);

                    break;

                case 99:

                    // Either task sends 99 on any exception. The adapters keep whatever they held.
                    loaderView.setVisibility(View.GONE);

                    break;
            }
        }
    };

    //Variables
    LottieAnimationView loaderView;

    //Ads Processing
    private void AdMobInterstitialAd(final ConsentSDK consentSDK) {

        // Any exception during setup is printed and leaves no usable interstitial, so back then
        // finishes straight away.
        try {

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(HelixTechnoHelper.ad_mob_interstitial_ad_id);
            adRequest = ConsentSDK.getAdRequest(this);
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    // On failure the ad never reports loaded, so ShowInterstitialAd falls through
                    // to BackScreen.
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdClosed() {

                    super.onAdClosed();

                    // Closing the ad ends the screen, so a back press with a loaded ad becomes ad,
                    // then close, then exit.
                    BackScreen();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Google Ads
    private void AdsProcess() {

        // The cast throws ClassCastException if the application object is not a
        // HelixTechnoCPPClass; LoadAdMobBanner reads this static field.
        HelixTechnoCPPClass.helix_techno_app = (HelixTechnoCPPClass) this.getApplication();

        // Offline, no consent check and no ad request is made in this pass.
        if(HelixTechnoClass.isOnline(PriceActivity.this)) {

            // AdsProcess runs from onResume, so the consent check, banner and interstitial load
            // repeat each time the screen comes back to the front.
            final ConsentSDK consentSdk = ConsentSDKInit.ConsentSDKInit(PriceActivity.this);
            consentSdk.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {

                    // The banner is requested whatever the EEA flag passed in, which is not read
                    // here.
                    LoadAdMobBanner(consentSdk);

                    //AdMob Interstitial Ad
                    // The interstitial is loaded only when this stored flag is true. An absent
                    // value counts as false.
                    if(FastSave.getInstance().getBoolean(HelixTechnoCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)){
                        AdMobInterstitialAd(consentSdk);
                    }
                }
            });
        }
    }

    //Close screen with fade transition
    private void BackScreen() {

        // The fade transition is set right after finish so it applies to this closing transition.
        finish();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }

    //Handle Favourite button click
    private void FavouriteProcess() {

        try {

            String message;
            // The stored names are read rather than the spinners; the city listener saves them on
            // each selection, so they match the current pick.
            stateName = StoredPreferenceValue.getSelectedState("STATE_NAME", PriceActivity.this);
            cityName = StoredPreferenceValue.getSelectedCity("CITY_NAME", PriceActivity.this);

            // The duplicate check is by city name alone, so a city with the same name under
            // another state counts as already saved.
            if(!favouriteQueries.CheckFavouriteDataExist(cityName)) {

                favouriteQueries.InsertFavouriteData(stateName, cityName);

                // The button is checked only on insert; when the city already exists its state is
                // left as the city listener set it.
                favouriteButton.setChecked(true);
                favouriteButton.playAnimation();

                message = "Your city set as favourite successfully...";
            }else {

                message = "Your city is already in favourite list...";
            }

            HelixTechnoClass.showToast(PriceActivity.this, message);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Load AdMob Banner Ad
    private void LoadAdMobBanner(ConsentSDK consentSDK) {

        // The banner container is looked up on every call and handed to the application object,
        // which places the banner.
        RelativeLayout adMobBannerLayout = findViewById(R.id.helix_ad_layout);
        HelixTechnoCPPClass.helix_techno_app.DisplayAdMobBannerAd(PriceActivity.this,adMobBannerLayout,consentSDK);
    }

    //Set View section
    private void SetView() {

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_price);
        // Static handle to this instance, set again on each SetView.
        price_activity = PriceActivity.this;

        dataQueries = new SQLiteDataFunctionQueries(PriceActivity.this);
        dataQueries.openToRead();

        favouriteQueries = new SQLiteFunctionQueries(PriceActivity.this);
        favouriteQueries.openToRead();

        loaderView = findViewById(R.id.lottie_loader);
        // Hidden at start; the petrol task's onPreExecute shows it.
        loaderView.setVisibility(View.GONE);

        petrolListLayout = findViewById(R.id.fuelprice_rel_petrollist);
        dieselListLayout = findViewById(R.id.fuelprice_rel_diesellist);

        petrolListLayout.setVisibility(View.VISIBLE);
        dieselListLayout.setVisibility(View.GONE);

        petrolTabLayout = findViewById(R.id.fuelprice_rel_petrolsection);
        dieselTabLayout = findViewById(R.id.fuelprice_rel_dieselsection);

        petrolTabLabel = findViewById(R.id.fuelprice_lbl_petrol);
        dieselTabLabel = findViewById(R.id.fuelprice_lbl_diesel);

        petrolListView = findViewById(R.id.fuelprice_petrollist);
        dieselListView = findViewById(R.id.fuelprice_diesellist);

        favouriteButton = findViewById(R.id.btn_favorite);
        backButton = findViewById(R.id.iv_back);

        petrolTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);
        dieselTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);

        petrolTabLabel.setTextColor(getResources().getColor(R.color.white));
        dieselTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));

        // Restored before getStates, which preselects the spinners by these stored names.
        stateName = StoredPreferenceValue.getSelectedState("STATE_NAME", PriceActivity.this);
        cityCode = StoredPreferenceValue.getSelectedCityCode("CITY_CODE", PriceActivity.this);
        cityName = StoredPreferenceValue.getSelectedCity("CITY_NAME", PriceActivity.this);

        stateSpinner = findViewById(R.id.price_spinner_state);
        citySpinner = findViewById(R.id.price_spinner_city);

        // Both spinners are filled before their listeners are attached below.
        getStates();

        // The first download uses the stored city code, not a value read from the city spinner.
        if (HelixTechnoClass.isOnline(PriceActivity.this)){
            petrolPriceTask = new GetPetrolPriceDataTask();
            petrolPriceTask.execute();
        }else {
            HelixTechnoClass.showToast(PriceActivity.this, "Please check your internet connection...");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavouriteProcess();
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // Name and row_ID are taken at the same position because stateNames is built from
                // states in the same order.
                stateName = stateSpinner.getSelectedItem().toString();
                int statePosition = stateSpinner.getSelectedItemPosition();
                selectedStateId = states.get(statePosition).row_ID;
                Log.e("State ID :: ", String.valueOf(selectedStateId));
                StoredPreferenceValue.setSelectedState("STATE_NAME", stateName, PriceActivity.this);

                stateSpinner.setSelection(statePosition);

                //Load Cities - State Wise
                getCitiesByState();

                // userInteracted stays false until the first touch or key, so the selection events
                // fired while the spinners are first laid out do not start extra downloads; after
                // that every selection reloads prices.
                if(userInteracted) {
                    if (HelixTechnoClass.isOnline(PriceActivity.this)) {
                        petrolPriceTask = new GetPetrolPriceDataTask();
                        petrolPriceTask.execute();
                    } else {
                        HelixTechnoClass.showToast(PriceActivity.this, "Please check your internet connection...");
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                cityName = citySpinner.getSelectedItem().toString();

                // Derived code, e.g. "New Delhi" becomes "new delhi" and then "new%20delhi", which
                // is placed between the URL parts.
                cityCode = cityName.toLowerCase().trim();
                cityCode = cityCode.replaceAll(" ", "%20");

                // The favourite button follows the newly chosen city.
                if(favouriteQueries.CheckFavouriteDataExist(cityName)){
                    favouriteButton.setChecked(true);
                }else {
                    favouriteButton.setChecked(false);
                }

                int cityPos = citySpinner.getSelectedItemPosition();
                // Saved so FavouriteProcess, getCitiesByState and the next launch see this city.
                StoredPreferenceValue.setSelectedCityCode("CITY_CODE", cityCode, PriceActivity.this);
                StoredPreferenceValue.setSelectedCity("CITY_NAME", cityName, PriceActivity.this);

                citySpinner.setSelection(cityPos);

                //Reload prices for the selected city
                if(userInteracted) {
                    if (HelixTechnoClass.isOnline(PriceActivity.this)) {
                        petrolPriceTask = new GetPetrolPriceDataTask();
                        petrolPriceTask.execute();
                    } else {
                        HelixTechnoClass.showToast(PriceActivity.this, "Please check your internet connection...");
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Tab taps only switch visibility and colours; no download starts.
        petrolTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                petrolListLayout.setVisibility(View.VISIBLE);
                dieselListLayout.setVisibility(View.GONE);

                petrolTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);
                dieselTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);

                petrolTabLabel.setTextColor(getResources().getColor(R.color.white));
                dieselTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));

                petrolListView.setVisibility(View.VISIBLE);
                dieselListView.setVisibility(View.GONE);
            }
        });

        dieselTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the petrol tab: diesel list shown, petrol list hidden and colours
                // swapped.
                petrolListLayout.setVisibility(View.GONE);
                dieselListLayout.setVisibility(View.VISIBLE);

                petrolTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);
                dieselTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);

                petrolTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));
                dieselTabLabel.setTextColor(getResources().getColor(R.color.white));

                petrolListView.setVisibility(View.GONE);
                dieselListView.setVisibility(View.VISIBLE);
            }
        });
    }

    //Show Interstitial Ad
    private void ShowInterstitialAd() {

        //Interstitial Ad
        if(interstitialAd!=null && interstitialAd.isLoaded()) {

            // While the activity is stopped, back returns here without showing the ad or
            // finishing.
            if (!isStarted) {
                return;
            }
            // The ad is shown only when the whole app process is at least STARTED; otherwise
            // control falls through to BackScreen.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show();
                return;
            }
        }

        // Reached when no ad exists, it has not loaded, or the app is not in the foreground.
        BackScreen();
    }

    /**
     * Never reset, so once the user has touched the screen every later spinner selection triggers
     * a download.
     */
    boolean userInteracted = false;
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Called by Android for touch, key and trackball events sent to this activity.
        userInteracted = true;
    }

    /**
     * Loads the cities of selectedStateId into the city spinner and preselects the stored city by
     * case-insensitive name; if it is not found, the first city is selected.
     */
    private void getCitiesByState() {

        citiesByState.clear();
        citiesByState = (ArrayList<CitiesByStateData>) dataQueries.getCitiesByStateList(selectedStateId);

        // With no cities found the spinner keeps its previous adapter and cityNames.
        if(citiesByState.size()>0) {

            cityNames = new String[citiesByState.size()];

            for (int i = 0; i < citiesByState.size(); i++) {
                cityNames[i] = citiesByState.get(i).city_name.trim();
            }

            ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(PriceActivity.this, android.R.layout.simple_spinner_item, cityNames);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);

            // Stored values are read again because the city listener may have changed them since
            // SetView.
            cityCode = StoredPreferenceValue.getSelectedCityCode("CITY_CODE", this);
            cityName = StoredPreferenceValue.getSelectedCity("CITY_NAME", this);

            if(favouriteQueries.CheckFavouriteDataExist(cityName)){
                favouriteButton.setChecked(true);
            }else {
                favouriteButton.setChecked(false);
            }

            int cityPosition = 0;

            for (int i = 0; i < citySpinner.getCount(); i++) {
                // Case-insensitive match, e.g. a stored "mumbai" selects "Mumbai".
                if (citySpinner.getItemAtPosition(i).toString().equalsIgnoreCase(cityName)) {
                    cityPosition = i;
                    break;
                }
            }

            citySpinner.setSelection(cityPosition);
            // cityName becomes the shown text, e.g. "Mumbai", or the first city when nothing
            // matched; cityCode keeps its stored value until the city listener recomputes it.
            cityName = citySpinner.getSelectedItem().toString();
        }
    }

    /**
     * Fills the state spinner from the database, preselects the stored state the same way, then
     * loads its cities.
     */
    private void getStates() {

        states.clear();
        states = (ArrayList<StatesData>) dataQueries.getStatesList();
        // With no states the spinners are left as they were and no cities are loaded.
        if(states.size()>0) {

            stateNames = new String[states.size()];

            for (int i = 0; i < states.size(); i++) {
                stateNames[i] = states.get(i).state_name.trim();
            }

            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(PriceActivity.this, android.R.layout.simple_spinner_item, stateNames);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stateSpinner.setAdapter(stateAdapter);

            stateName = StoredPreferenceValue.getSelectedState("STATE_NAME", PriceActivity.this);

            int statePosition = 0;

            for (int i = 0; i < stateSpinner.getCount(); i++) {
                // Position 0 is kept when the stored name matches no state.
                if (stateSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(stateName)) {
                    statePosition = i;
                    break;
                }
            }

            stateSpinner.setSelection(statePosition);
            stateName = stateSpinner.getSelectedItem().toString();

            //Load Cities - State Wise
            getCitiesByState();
        }
    }

    //Async Task to download petrol prices for the selected city
    public class GetPetrolPriceDataTask extends AsyncTask<String, Void, String> {

        // Download Task Begins
        protected void onPreExecute() {

            // Runs on the main thread before the download, so the URL uses the city chosen most
            // recently.
            petrolUrl = HelixTechnoHelper.petrol_base_url + cityCode + HelixTechnoHelper.fuel_end_url;
            // Only the petrol task shows the loader; it stays up through the chained diesel
            // download.
            loaderView.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a worker thread; results reach the UI only through listHandler messages.
         */
        public String doInBackground(String... args) {

            try {

                // A new list is filled, so the one behind the shown adapter is not touched off the
                // main thread.
                petrolPrices = new ArrayList<>();
                // Jsoup fetches the page with an HTTP GET and parses it; a network or HTTP error
                // throws and ends in message 99.
                Document doc = Jsoup.connect(petrolUrl).get();
                // first() is null when the selector matches nothing, and the next line then
                // throws, which also ends in 99.
                Element table = doc.select(HelixTechnoHelper.price_table).first();
                Elements rows = table.select(HelixTechnoHelper.table_row);

                // Index 0 is the header row and is skipped, e.g. 5 rows give 4 prices with row_ID
                // 1 to 4.
                for(int i = 1; i < rows.size(); i++) {

                    Element row = rows.get(i);
                    Elements cols = row.select(HelixTechnoHelper.table_data);

                    // Each row needs at least three cells; fewer throws, and the rows parsed so
                    // far are not bound because 99 binds nothing.
                    String fuel_company = cols.get(0).text().trim();
                    String price = cols.get(1).text().trim();
                    String date = cols.get(2).text().trim();

                    currentPetrolPrice = new PetrolPriceData();
                    currentPetrolPrice.row_ID = i;
                    currentPetrolPrice.fuel_company = fuel_company;
                    currentPetrolPrice.petrol_price = price;
                    currentPetrolPrice.date = date;

                    petrolPrices.add(currentPetrolPrice);
                }

                // Sent only after the whole table is parsed, so the handler binds a complete list.
                listHandler.sendMessage(listHandler.obtainMessage(0));

            }catch (Exception e){

                e.printStackTrace();
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }

            // The return value is not used; onPostExecute is empty and all results travel through
            // the handler.
            return null;
        }

        // On completion
        @Override
        protected void onPostExecute(String result) {

        }
    }

    //Async Task to download diesel prices for the selected city
    public class GetDieselPriceDataTask extends AsyncTask<String, Void, String> {

        // Download Task Begins
        protected void onPreExecute() {
            // No loader call here; the loader shown by the petrol task is still visible.
            dieselUrl = HelixTechnoHelper.diesel_base_url + cityCode + HelixTechnoHelper.fuel_end_url;
        }

        public String doInBackground(String... args) {

            try {

                // Same parsing as petrol: header row skipped, then company, price and date from
                // the first three cells.
                dieselPrices = new ArrayList<>();
                Document doc = Jsoup.connect(dieselUrl).get();
                Element table = doc.select(HelixTechnoHelper.price_table).first();
                Elements rows = table.select(HelixTechnoHelper.table_row);

                for(int i = 1; i < rows.size(); i++) {

                    Element row = rows.get(i);
                    Elements cols = row.select(HelixTechnoHelper.table_data);

                    String fuel_company = cols.get(0).text().trim();
                    String price = cols.get(1).text().trim();
                    String date = cols.get(2).text().trim();

                    currentDieselPrice = new DieselPriceData();
                    currentDieselPrice.row_ID = i;
                    currentDieselPrice.fuel_company = fuel_company;
                    currentDieselPrice.diesel_price = price;
                    currentDieselPrice.date = date;

                    dieselPrices.add(currentDieselPrice);
                }

                // Message 1 makes the handler bind the diesel list and hide the loader.
                listHandler.sendMessage(listHandler.obtainMessage(1));

            }catch (Exception e){

                e.printStackTrace();
                // A failure here hides the loader while the petrol list stays bound.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }

            return null;
        }

        // On completion
        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * The system back key and the back image both come here, so leaving always goes through the ad
     * check.
     */
    @Override
    public void onBackPressed() {

        //Show Ads&Exit
        ShowInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set View
        SetView();
    }

    @Override
    protected void onResume() {

        super.onResume();

        //Load Ads
        AdsProcess();
    }

    /**
     * True between onStart and onStop; ShowInterstitialAd reads it.
     */
    boolean isStarted = false;
    //Start
    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    //Stop
    @Override
    protected void onStop() {
        isStarted = false;
        super.onStop();
    }

    //Destroy: close the databases opened in SetView
    @Override
    protected void onDestroy() {
        // Closes the helpers opened in SetView before the activity is torn down.
        dataQueries.close();
        favouriteQueries.close();
        super.onDestroy();
    }
}
