/*
 * Shows the user's saved favourite cities from the local SQLite database and opens a price screen
 * for the one tapped. A background task reads the list and posts message 0 or 99 to a main-thread
 * Handler, which binds the adapter or hides the loader. Tapping a row or pressing back sets
 * targetScreen and goes through ShowInterstitialAd. That method either shows a loaded
 * interstitial, whose close callback calls NextScreen, or calls NextScreen directly, which
 * finishes the activity or starts PriceFavouriteActivity. Ads are reloaded on every resume, after
 * a consent check, and the database opened in SetView is closed in onDestroy.
 */
package com.meltevel.daily.fuelprice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.meltevel.daily.fuelprice.adapters.FavouritesAdapter;
import com.meltevel.daily.fuelprice.classes.FavouritesData;
import com.meltevel.daily.fuelprice.sqlite.SQLiteFunctionQueries;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class FavouriteCityActivity extends AppCompatActivity
{

    ImageView backButton;
    ListView favouriteList;
    ArrayList<FavouritesData> favourites = new ArrayList<>();
    FavouritesAdapter adapter;
    GetFavouritesDataTask dataTask;
    LottieAnimationView loader;
    TextView noDataText;
    /**
     * Static reference to the latest created instance, set in SetView, so other code can reach
     * this activity.
     */
    public static Activity favourite_activity;

    //Local Database
    SQLiteFunctionQueries queries;

    //Ads
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    /**
     * Decides where NextScreen goes once the interstitial closes or is skipped; it defaults to the
     * back key.
     */
    String targetScreen = "back";
    String backScreenKey = "back";
    String priceScreenKey = "price_screen";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView()
    {

        setContentView( R.layout.activity_favourite_city );
        favourite_activity = this;

        //local database
        queries = new SQLiteFunctionQueries(this);
        // Opened here and kept open for the activity's lifetime; onDestroy closes it.
        queries.openToWrite();

        backButton = findViewById(R.id.iv_back);
        loader = findViewById(R.id.lottie_loader);
        noDataText = findViewById(R.id.txt_nodata);
        noDataText.setVisibility(View.GONE);

        favouriteList = findViewById(R.id.favourite_list);

        dataTask = new GetFavouritesDataTask();
        // Loads the list off the main thread; results reach the UI only through listHandler.
        dataTask.execute();

        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection is passed to the next screen through static fields on
                // HelixTechnoHelper rather than Intent extras.
                HelixTechnoHelper.favourite_state = favourites.get(position).state_name.trim();
                HelixTechnoHelper.favourite_city = favourites.get(position).city_name.trim();

                HelixTechnoHelper.favourite_city_code = favourites.get(position).city_name.trim();
                // The city code is lower-cased with spaces encoded, e.g. "New Delhi" becomes
                // "new%20delhi".
                HelixTechnoHelper.favourite_city_code = HelixTechnoHelper.favourite_city_code.toLowerCase().trim().replaceAll(" ", "%20");

                // Navigation happens only after the ad step, so the target must be set before
                // ShowInterstitialAd.
                targetScreen = priceScreenKey;
                ShowInterstitialAd();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Ends this screen with the same fade animation used when opening the price screen.
     */
    private void BackScreen() {
        this.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public class GetFavouritesDataTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params)
        {
            try {
                favourites.clear();
                // Replaces the list reference with the query result; the handler reads the field
                // afterwards, so it must be assigned before the message is sent.
                favourites =(ArrayList<FavouritesData>)queries.getFavouriteList();
                listHandler.sendMessage(listHandler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure sends 99, which only hides the loader and leaves the "no data" text
                // hidden.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("List Handler Download:-", "Download Success !");
                    // An empty result shows the "no data" text instead of creating an adapter.
                    if( favourites.size() > 0 ) {
                        noDataText.setVisibility(View.GONE);
                        adapter = new FavouritesAdapter(FavouriteCityActivity.this, R.layout.favourite_row, favourites);
                        favouriteList.setAdapter(adapter);
                    }
                    else
                        noDataText.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    break;
                case 99:
                    loader.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is routed through the ad step too, so the activity finishes in NextScreen rather
        // than via super.onBackPressed().
        targetScreen = backScreenKey;
        ShowInterstitialAd();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        //Ads
        AdsProcess();
    }
    //Ads
    private void AdsProcess() {
        // Sets the shared application instance before its banner method is used below.
        HelixTechnoCPPClass.helix_techno_app = (HelixTechnoCPPClass) getApplication();
        if (HelixTechnoClass.isOnline(FavouriteCityActivity.this)) {
            //Custom Consent SDK
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(FavouriteCityActivity.this);
            //check if you've consent
            consentSDK.checkConsent(
                    new ConsentSDK.ConsentCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                            LoadAdMobBanner( consentSDK );
                            // The interstitial is loaded only when the app was installed from an
                            // accepted store; otherwise interstitialAd stays null and navigation
                            // skips the ad.
                            if (FastSave.getInstance().getBoolean(HelixTechnoCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
                                AdMobInterstitialAd( consentSDK );
                            }
                        }
                    });
        }
    }

    //Ads
    private void LoadAdMobBanner( ConsentSDK consentSdk) {

        //Banner ad
        RelativeLayout banner_ad_layout = findViewById(R.id.helix_ad_layout);
        // Each resume adds a new banner view to this layout through the application object.
        HelixTechnoCPPClass.helix_techno_app.DisplayAdMobBannerAd( FavouriteCityActivity.this,banner_ad_layout,consentSdk );
    }

    //AdMob Interstitial Ads
    private void AdMobInterstitialAd( final ConsentSDK consentSDK )
    {
        try {
            //AdMob Interstitial Ad
            interstitialAd = new InterstitialAd( FavouriteCityActivity.this );
            interstitialAd.setAdUnitId(HelixTechnoHelper.ad_mob_interstitial_ad_id);
                adRequest = consentSDK.getAdRequest(FavouriteCityActivity.this);
            //Load Interstitial Ad
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd; only onAdClosed acts, resuming the pending
            // navigation.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {



                }
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);

                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    NextScreen();
                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void ShowInterstitialAd()
    {
        // With no loaded ad, navigation happens at once.
        if( interstitialAd != null && interstitialAd.isLoaded())
        {
            // While the activity is stopped, a tap returns here without showing an ad or
            // navigating.
            if(!isStarted) return;
            // Shows the ad only when the whole app process is at least started; otherwise it
            // navigates without the ad.
            if( ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) ) {
                interstitialAd.show();
            }
            else
                NextScreen();
        }
        else
            NextScreen();
    }

    private void NextScreen()
    {
        // Keys are compared ignoring case; any other value of targetScreen does nothing.
        if( targetScreen.equalsIgnoreCase(backScreenKey))
            BackScreen();
        else if( targetScreen.equalsIgnoreCase(priceScreenKey))
            ShowPriceScreen();
    }

    private void ShowPriceScreen()
    {
        Intent i = new Intent(this,PriceFavouriteActivity.class);
        startActivity( i );
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Tracks whether the activity is between onStart and onStop; ShowInterstitialAd reads it.
     */
    boolean isStarted = false;

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        isStarted = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in SetView before the activity goes away.
        queries.close();
        super.onDestroy();
    }
}
