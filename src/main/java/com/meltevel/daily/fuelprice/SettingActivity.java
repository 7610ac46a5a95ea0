/*
 * Settings screen with rows to share the app, rate it, open the privacy policy screen and show
 * open-source license notices. On each resume when online, consent is checked and a native ad
 * loads, plus an interstitial if the stored Play Store install flag is set; offline, the ad layout
 * is hidden. Back shows the interstitial if one has loaded and the app is in the foreground, and
 * closing that ad finishes the screen; otherwise the screen finishes at once. Pause and destroy
 * forward to the shared application's native ad handling.
 */
package com.meltevel.daily.fuelprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.psdev.licensesdialog.LicensesDialog;

public class SettingActivity extends AppCompatActivity {

	public static Activity setting_activity;

	ImageView backButton;

	RelativeLayout shareLayout, rateLayout, privacyLayout, licenseLayout;

	InterstitialAd interstitialAd;
	AdRequest adRequest;

	private void AdLoadProcess() {
		// Ads Process
		HelixTechnoCPPClass.helix_techno_app = (HelixTechnoCPPClass) getApplication();

		// Create an instance of the ConsentSDK
		if (HelixTechnoClass.isOnline(this)) {
			final ConsentSDK consentSdk = ConsentSDKInit.ConsentSDKInit(this);

			consentSdk.checkConsent(new ConsentSDK.ConsentCallback() {
				@Override
				public void onResult(boolean wasConsentChanged) {
					LoadAdMobNativeAd(consentSdk);

					// The interstitial is requested only when the stored install flag is true; it
					// reads as false when unset.
					if (FastSave.getInstance().getBoolean(HelixTechnoCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
						AdMobInterstitialAd(consentSdk);
					}
				}
			});
		} else {
			HelixTechnoCPPClass.HideAdLayout(findViewById(R.id.helix_ad_layout));
		}
	}

	/**
	 * Creates a new interstitial on each call, replacing any earlier one, and loads it with the
	 * consent-aware request. Closing the ad finishes the screen, so a shown ad stands in for back
	 * navigation; after a failed load, back finishes directly. Any exception is printed and
	 * swallowed.
	 */
	private void AdMobInterstitialAd(final ConsentSDK consentSdk) {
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
				public void onAdClosed() {
					super.onAdClosed();

					BackScreen();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void BackScreen() {
		finish();
		HelixTechnoClass.overridePendingTransitionExit(this);
	}

	private void LicenseDialog() {
		new LicensesDialog.Builder(this)
				.setNotices(R.raw.notices)
				.build()
				.show();
	}

	/**
	 * Inflates the native ad view with no parent and passes it, with the frame and outer layouts,
	 * to the shared helper that displays it.
	 */
	private void LoadAdMobNativeAd(ConsentSDK consentSDK) {
		RelativeLayout adLayout = findViewById(R.id.helix_ad_layout);
		FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
		UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.helix_unified_ad_layout, null);
		HelixTechnoCPPClass.DisplayAdMobNativeAd(this, frameLayout, adLayout, adView, consentSDK);
	}

	private void SetView() {
		setContentView(R.layout.activity_settings);

		setting_activity = SettingActivity.this;

		backButton = findViewById(R.id.iv_back);
		shareLayout = findViewById(R.id.setting_rel_share_app);
		rateLayout = findViewById(R.id.setting_rel_rate_app);
		privacyLayout = findViewById(R.id.setting_rel_privacy);
		licenseLayout = findViewById(R.id.setting_rel_license);

		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelixTechnoClass.ShareApp(SettingActivity.this);
			}
		});

		rateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelixTechnoClass.RateApp(SettingActivity.this);
			}
		});

		privacyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPrivacyPolicy();
			}
		});

		licenseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Errors from building or showing the license dialog are printed instead of
				// crashing the screen.
				try {
					LicenseDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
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
	 * Shows the interstitial only if it exists, has loaded and the app process is at least
	 * STARTED; otherwise it finishes directly. Example: before the ad loads, or offline where none
	 * is requested, back just closes the screen.
	 */
	private void ShowInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded() && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			interstitialAd.show();
		} else {
			BackScreen();
		}
	}

	protected void openPrivacyPolicy() {
		Intent intent = new Intent(this, PrivacyPolicyActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		ShowInterstitialAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applies the entering transition before the layout is set.
		HelixTechnoClass.overridePendingTransitionEnter(this);

		SetView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the native ad held by the shared application instance, which AdLoadProcess sets
		// on resume.
		HelixTechnoCPPClass.helix_techno_app.DestroyNativeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();

		HelixTechnoCPPClass.helix_techno_app.PauseNativeAd();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Ads are requested on every resume, including on return from the privacy policy screen,
		// so each resume issues fresh requests.
		AdLoadProcess();
	}
}
