/*
 * Application class that loads a native library and, at startup, reads the AdMob identifiers from
 * it into HelixTechnoHelper. It initialises Mobile Ads and FastSave and stores whether the
 * installer is an accepted store. Activities reach it through the static helix_techno_app or
 * getInstance and ask it to add banner, rectangle or native ads to their layouts, passing a
 * ConsentSDK that builds each AdRequest. Every display method first checks the stored installer
 * flag and hides the ad container when it is false. All exceptions in the ad methods are caught
 * and ignored, so a failure leaves the layout without an ad.
 */
package com.meltevel.daily.fuelprice;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelixTechnoCPPClass extends MultiDexApplication {

    static {
        // Runs when the class is loaded, before onCreate, so StringADMobCode can be called there.
        System.loadLibrary("helix-techno-lib");
    }

    /**
     * Set in onCreate; it is null before the application is created.
     */
    public static HelixTechnoCPPClass helix_techno_app;

    RelativeLayout.LayoutParams adLayoutParams;
    private AdView adView;
    UnifiedNativeAd nativeAd;
    /**
     * Most recent native ad populated into a view, kept statically so DestroyNativeAd can release
     * it.
     */
    static UnifiedNativeAd lastNativeAd;

    //Keys
    public static final String INSTALL_FROM_PLAY_STORE_KEY = "GOOGLE_PLAY_STORE_USER_ONLY";


    //Native method returning the AdMob ids joined by "::"
    public native String StringADMobCode();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        helix_techno_app = this;
        //Ads
        MobileAds.initialize(getApplicationContext());

        //Local Preference Init
        FastSave.init(getApplicationContext());

        //Ads Info

        String[] adsCode = StringADMobCode().split("::");
        // The split must yield at least five parts; fewer throws during onCreate and stops the app
        // from starting.
        HelixTechnoHelper.ad_mob_pub_id = adsCode[0];
        HelixTechnoHelper.ad_mob_app_id = adsCode[1];
        HelixTechnoHelper.ad_mob_banner_id = adsCode[2];
        HelixTechnoHelper.ad_mob_interstitial_ad_id = adsCode[3];
        HelixTechnoHelper.ad_mob_native_ad_id = adsCode[4];

        //Get Installer ID
        boolean isFromPlayStore = verifyInstallerId(getApplicationContext());

        //Store into local preference
        FastSave.getInstance().saveBoolean(INSTALL_FROM_PLAY_STORE_KEY, isFromPlayStore);

        // Saved above so activities can read it later without re-querying the package manager.
        Log.e("Play Store :","Install from play store :" + isFromPlayStore);

    }

    //Check if app install from play store
    public static boolean verifyInstallerId(Context context) {
        // valid installers for this app
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // installer
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if part of the app stores
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Computes the adaptive banner width in dp from the default display.
     */
    private AdSize AdMobBannerAdSize()
    {
        int adWidth = 0;
        try {
            Display display = null;
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
                display = wm.getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            // If the window service is unavailable, display is null, this throws, the exception is
            // swallowed, and adWidth stays 0.
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Pixels divided by density gives dp, e.g. 1080 px at density 2.75 gives 392 dp.
            adWidth = (int) (widthPixels / density);

        } catch (Exception e) {

        }

        // Adaptive anchored banner sized for the current orientation at that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates a new AdView each call and overwrites the adView field, so each call adds another
     * banner to the given layout.
     */
    public void DisplayAdMobBannerAd( Context context , RelativeLayout ad_view_layout , ConsentSDK consentSdk) {

        try{

            // Non-store installs get no banner; the container is hidden with GONE.
            if( FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY,false) )
            {
                if( FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY,false))
                {
                    //Banner Ad
                    adView = new AdView( context );
                    adView.setAdSize( AdMobBannerAdSize() );
                    adView.setAdUnitId(HelixTechnoHelper.ad_mob_banner_id);

                    AdRequest adRequest = consentSdk.getAdRequest( context );
                    adView.loadAd(adRequest);

                    //Layout Params
                    adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Full width, content height, added to the caller's container.
                    ad_view_layout.addView(adView, adLayoutParams);
                }
                else
                    HideAdLayout( ad_view_layout );
            }
            else
                HideAdLayout( ad_view_layout );
        }
        catch (Exception e)
        {

        }

    }

    /**
     * Same flow as the adaptive banner but with a fixed 300x250 medium rectangle and the rectangle
     * unit id.
     */
    public void DisplayAdMobBannerRectangleAd( Context context , RelativeLayout ad_view_layout , ConsentSDK consentSdk ) {

        try{

                if( FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY,false))
                {
                    // Banner Ad Rectangle
                    adView = new AdView(context);
                    adView.setAdSize(AdSize. MEDIUM_RECTANGLE);
                    adView.setAdUnitId(HelixTechnoHelper.ad_mob_banner_rectangle_id);

                    AdRequest adRequest = consentSdk.getAdRequest( context );
                    adView.loadAd(adRequest);

                    //Layout Params
                    adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ad_view_layout.addView(adView, adLayoutParams);
                }
                else
                    HideAdLayout( ad_view_layout );
        }
        catch (Exception e)
        {

        }
    }

    //Destroy Native Ad
    public void DestroyNativeAd() {
        // Destroys both the static last native ad and the instance field; either may be null.
        try {
            if (HelixTechnoCPPClass.lastNativeAd != null) {
                HelixTechnoCPPClass.lastNativeAd.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    //Pause Native Ad
    public void PauseNativeAd() {
        // Behaves the same as DestroyNativeAd: both ads are destroyed, not paused.
        try {
            if (HelixTechnoCPPClass.lastNativeAd != null) {
                HelixTechnoCPPClass.lastNativeAd.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null layout throws inside and is ignored.
     */
    public static void HideAdLayout( RelativeLayout ad_layout )
    {
        try {
            ad_layout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }



    /**
     * Requests one native ad; on load it fills the supplied view and replaces the frame's contents
     * with it.
     */
    public static void DisplayAdMobNativeAd( Context context , final FrameLayout frameLayout , RelativeLayout ad_layout , final UnifiedNativeAdView nativeAdView , ConsentSDK consentSDK ) {

        try {

            if( FastSave.getInstance().getBoolean(INSTALL_FROM_PLAY_STORE_KEY,false))
            {
                AdLoader.Builder builder = new AdLoader.Builder(context,HelixTechnoHelper.ad_mob_native_ad_id);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        HelixTechnoCPPClass.PopulateUnifiedNativeAdView(unifiedNativeAd, nativeAdView);
                        // Clears the frame first so repeated loads do not stack ad views.
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
                    }
                });

                // Video assets start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                builder.withNativeAdOptions(adOptions);
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).build();
                // The request comes from the consent SDK.
                adLoader.loadAd(consentSDK.getAdRequest(context));

            }
            else
                HelixTechnoCPPClass.HideAdLayout(ad_layout );
        } catch (Exception e) {

        }
    }

    /**
     * Registers the layout's asset views with the native ad view, fills them from the ad, and
     * toggles each view's visibility by whether its asset is present.
     */
    private static void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        try {
            // Recorded before any view work, so DestroyNativeAd can release this ad even if
            // population fails below.
            HelixTechnoCPPClass.lastNativeAd = nativeAd;
            View iconView = adView.findViewById(R.id.ad_app_icon);
            View headlineView = adView.findViewById(R.id.ad_headline);
            View bodyView = adView.findViewById(R.id.ad_body);
            View starRatingView = adView.findViewById(R.id.ad_stars);
            View priceView = adView.findViewById(R.id.ad_price);
            View storeView = adView.findViewById(R.id.ad_store);
            View advertiserView = adView.findViewById(R.id.ad_advertiser);
            View callToActionView = adView.findViewById(R.id.ad_call_to_action);

            adView.setIconView(iconView);
            adView.setHeadlineView(headlineView);
            adView.setBodyView(bodyView);
            adView.setStarRatingView(starRatingView);
            adView.setPriceView(priceView);
            adView.setStoreView(storeView);
            adView.setAdvertiserView(advertiserView);
            adView.setCallToActionView(callToActionView);

            // The media view is located and registered with the native ad view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            ((TextView) headlineView).setText(nativeAd.getHeadline());
            ((TextView) bodyView).setText(nativeAd.getBody());
            ((Button) callToActionView).setText(nativeAd.getCallToAction());

            // Missing text assets become INVISIBLE, keeping their space; missing icon, price and
            // store become GONE.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // These fixed settings come after the per-asset checks and override them: body and
            // store always hidden, rating and advertiser always visible.
            bodyView.setVisibility(View.GONE);
            starRatingView.setVisibility(View.VISIBLE);
            advertiserView.setVisibility(View.VISIBLE);

            storeView.setVisibility(View.GONE);

            // Called last, after all asset views are registered and filled, to bind the ad to the
            // view.
            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
        }
    }

    /**
     * Returns the instance set in onCreate; null if called before the application is created.
     */
    public static synchronized HelixTechnoCPPClass getInstance() {
        return helix_techno_app;
    }

}
