/*
 * Shows petrol and diesel prices for the favourite state and city held in HelixTechnoHelper,
 * scraped from web pages with Jsoup. On create, SetView reads that favourite, builds the views
 * and, if online, starts the petrol task. The petrol task posts code 0 to listHandler, which binds
 * the petrol list and then starts the diesel task; the diesel task's code 1 binds the diesel list,
 * so the two fetches run one after the other. Either task posts 99 on any exception, which only
 * hides the loader. Two tabs toggle which list is visible, and ads load on each resume once
 * consent is checked.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.meltevel.daily.fuelprice.adapters.DieselAdapter;
import com.meltevel.daily.fuelprice.adapters.PetrolAdapter;
import com.meltevel.daily.fuelprice.classes.DieselPriceData;
import com.meltevel.daily.fuelprice.classes.PetrolPriceData;
import com.meltevel.daily.fuelprice.sqlite.SQLiteDataFunctionQueries;
import com.meltevel.daily.fuelprice.sqlite.SQLiteFunctionQueries;
import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PriceFavouriteActivity extends AppCompatActivity {

	/**
	 * Set to the current instance in SetView; being public and static, it lets other classes reach
	 * this screen.
	 */
	public static Activity price_activity;

	ImageView backButton;
	TextView titleText;

	PetrolAdapter petrolAdapter;
	DieselAdapter dieselAdapter;
	RelativeLayout petrolTabLayout, dieselTabLayout;
	TextView petrolTabLabel, dieselTabLabel;

	RelativeLayout petrolListLayout, dieselListLayout;
	LottieAnimationView loaderView;
	ListView petrolList, dieselList;

	SQLiteDataFunctionQueries dataQueries;
	SQLiteFunctionQueries functionQueries;
	GetDieselPriceDataTask dieselPriceTask;
	GetPetrolPriceDataTask petrolPriceTask;

	PetrolPriceData petrolPriceData;
	DieselPriceData dieselPriceData;

	/**
	 * Filled by the background tasks and handed directly to the adapters; each task clears its
	 * list before parsing, so a rerun replaces rows rather than appending them.
	 */
	ArrayList<PetrolPriceData> petrolPrices = new ArrayList<PetrolPriceData>();
	ArrayList<DieselPriceData> dieselPrices = new ArrayList<DieselPriceData>();

	/**
	 * Defaults used only by the field initialisers below; SetView overwrites all three with the
	 * favourite before any task runs.
	 */
	String stateName = "Maharashtra";
	String cityCode = "mumbai";
	String cityName = "Mumbai";
	/**
	 * Built from the default code at construction; each task's onPreExecute rebuilds its URL from
	 * the current cityCode, so these initial values are not the ones fetched.
	 */
	String petrolUrl = HelixTechnoHelper.petrol_base_url + cityCode + HelixTechnoHelper.fuel_end_url;
	String dieselUrl = HelixTechnoHelper.diesel_base_url + cityCode + HelixTechnoHelper.fuel_end_url;

	/**
	 * Stores the application object as the shared HelixTechnoCPPClass instance, then, only when
	 * online, checks ad consent and loads the banner from the callback; offline, no ad loads. Runs
	 * on every resume.
	 */
	private void AdsProcess() {
		// Ads Process
		HelixTechnoCPPClass.helix_techno_app = (HelixTechnoCPPClass) getApplication();

		// Create an instance of the ConsentSDK
		if (HelixTechnoClass.isOnline(this)) {
			final ConsentSDK consentSdk = ConsentSDKInit.ConsentSDKInit(this);
			consentSdk.checkConsent(new ConsentSDK.ConsentCallback() {
				@Override
				public void onResult(boolean wasConsentChanged) {
					// The banner loads whether or not consent changed; the flag is not read.
					LoadAdMobBanner(consentSdk);
				}
			});
		}
	}

	/**
	 * Closes the screen with a fade transition in place of the default animation.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Relies on AdsProcess having set the shared application instance before the consent callback
	 * fires.
	 */
	private void LoadAdMobBanner(ConsentSDK consentSdk) {
		RelativeLayout adLayout = findViewById(R.id.helix_ad_layout);
		HelixTechnoCPPClass.helix_techno_app.DisplayAdMobBannerAd(this, adLayout, consentSdk);
	}

	/**
	 * Must run first in onCreate: it sets the layout before any findViewById, opens both database
	 * helpers that onDestroy closes, and starts the petrol fetch.
	 */
	private void SetView() {
		setContentView(R.layout.activity_price_favourite);

		price_activity = PriceFavouriteActivity.this;

		// Get the favourite state name, city name and city code
		stateName = HelixTechnoHelper.favourite_state;
		cityName = HelixTechnoHelper.favourite_city;
		cityCode = HelixTechnoHelper.favourite_city_code;

		dataQueries = new SQLiteDataFunctionQueries(PriceFavouriteActivity.this);
		dataQueries.openToRead();
		functionQueries = new SQLiteFunctionQueries(PriceFavouriteActivity.this);
		functionQueries.openToRead();

		backButton = findViewById(R.id.iv_back);
		titleText = findViewById(R.id.txt_title);

		// Example: favourite Maharashtra and Mumbai give the title "Maharashtra - Mumbai".
		String title = stateName +" - "+ cityName;
		titleText.setText(title);

		loaderView = findViewById(R.id.lottie_loader);
		// Hidden until the petrol task's onPreExecute shows it.
		loaderView.setVisibility(View.GONE);

		petrolListLayout = findViewById(R.id.fuelprice_rel_petrollist);
		dieselListLayout = findViewById(R.id.fuelprice_rel_diesellist);

		// Petrol is the initial tab; these settings match what the petrol tab's click handler
		// applies.
		petrolListLayout.setVisibility(View.VISIBLE);
		dieselListLayout.setVisibility(View.GONE);

		petrolTabLayout = findViewById(R.id.fuelprice_rel_petrolsection);
		dieselTabLayout = findViewById(R.id.fuelprice_rel_dieselsection);

		petrolTabLabel = findViewById(R.id.fuelprice_lbl_petrol);
		dieselTabLabel = findViewById(R.id.fuelprice_lbl_diesel);

		petrolList = findViewById(R.id.fuelprice_petrollist);
		dieselList = findViewById(R.id.fuelprice_diesellist);

		// Tab Sections Selection
		petrolTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);
		dieselTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);

		petrolTabLabel.setTextColor(getResources().getColor(R.color.white));
		dieselTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));

		// Offline, only a toast is shown and no task starts, so both lists stay empty and the
		// loader stays hidden.
		if (HelixTechnoClass.isOnline(PriceFavouriteActivity.this)) {
			petrolPriceTask = new GetPetrolPriceDataTask();
			petrolPriceTask.execute();
		} else
			HelixTechnoClass.showToast(PriceFavouriteActivity.this, "Please check your internet connection...");

		// Each tab handler sets both the container layouts and the list views, and moves the
		// selected background and white label onto the chosen tab.
		petrolTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				petrolListLayout.setVisibility(View.VISIBLE);
				dieselListLayout.setVisibility(View.GONE);

				petrolTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);
				dieselTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);

				petrolTabLabel.setTextColor(getResources().getColor(R.color.white));
				dieselTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));

				petrolList.setVisibility(View.VISIBLE);
				dieselList.setVisibility(View.GONE);
			}
		});

		dieselTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				petrolListLayout.setVisibility(View.GONE);
				dieselListLayout.setVisibility(View.VISIBLE);

				petrolTabLayout.setBackgroundResource(R.drawable.tab_unselection_bg);
				dieselTabLayout.setBackgroundResource(R.drawable.tab_selection_bg);

				petrolTabLabel.setTextColor(getResources().getColor(R.color.actionbar_color_dark));
				dieselTabLabel.setTextColor(getResources().getColor(R.color.white));

				petrolList.setVisibility(View.GONE);
				dieselList.setVisibility(View.VISIBLE);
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
	 * Receives task results on the main thread, since the no-argument Handler binds to the looper
	 * of the thread that constructs the activity; 0 means petrol done, 1 diesel done, 99 failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler listHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				Log.e("List Handler Download:-", "Download Success !");

				// An empty result leaves any earlier adapter in place; the diesel fetch still
				// starts.
				if (petrolPrices.size() > 0) {
					petrolAdapter = new PetrolAdapter(PriceFavouriteActivity.this, R.layout.price_row, petrolPrices);
					petrolList.setAdapter(petrolAdapter);
				}

				// Diesel starts only here, after petrol succeeded; when petrol fails, code 99 is
				// sent instead and diesel is never fetched.
				if (HelixTechnoClass.isOnline(PriceFavouriteActivity.this)) {
					dieselPriceTask = new GetDieselPriceDataTask();
					dieselPriceTask.execute();
				} else {
					HelixTechnoClass.showToast(PriceFavouriteActivity.this, "Please check your internet connection...");
					loaderView.setVisibility(View.GONE);
				}
				break;

			case 1:
				if (dieselPrices.size() > 0) {
					dieselAdapter = new DieselAdapter(PriceFavouriteActivity.this, R.layout.price_row, dieselPrices);
					dieselList.setAdapter(dieselAdapter);
				}

				// The loader shown by the petrol task is hidden at the end of the chain, on code 99,
				// or when diesel can't be requested.
				loaderView.setVisibility(View.GONE);
				break;

			// Sent by either task on any exception, such as a network error or a page without the
			// expected table.
			case 99:
				loaderView.setVisibility(View.GONE);
				break;
			}
		}
	};

	// Get Petrol Price Data
	public class GetPetrolPriceDataTask extends AsyncTask<String, Void, String> {
		@Override
		public String doInBackground(String... args) {
			try {
				petrolPrices.clear();

				// Runs off the main thread. If the selector finds no table, first() returns null
				// and the next line throws, which lands in the catch and sends 99.
				Document doc = Jsoup.connect(petrolUrl).get();
				Element table = doc.select(HelixTechnoHelper.price_table).first();
				Elements rows = table.select(HelixTechnoHelper.table_row);
				// Starts at 1 to skip the first row as a header. Each row needs at least three
				// cells matching table_data, or cols.get throws and the fetch reports 99 instead
				// of binding any rows.
				for (int i = 1; i < rows.size(); i++) {
					Element row = rows.get(i);
					Elements cols = row.select(HelixTechnoHelper.table_data);

					String companyName = cols.get(0).text().trim();
					String priceValue  = cols.get(1).text().trim();
					String dateValue   = cols.get(2).text().trim();

					petrolPriceData = new PetrolPriceData();

					// row_ID is the row's index in the table, so the first data row gets 1.
					petrolPriceData.row_ID       = i;
					petrolPriceData.fuel_company = companyName;
					petrolPriceData.petrol_price = priceValue;
					petrolPriceData.date         = dateValue;

					petrolPrices.add(petrolPriceData);
				}

				// Posted only after every row is parsed, so the handler sees the full list.
				listHandler.sendMessage(listHandler.obtainMessage(0));
			} catch (Exception e) {
				e.printStackTrace();
				listHandler.sendMessage(listHandler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {
			// Runs on the calling thread before doInBackground, so the URL uses the favourite city
			// code set in SetView; it also shows the loader that the handler later hides.
			petrolUrl = HelixTechnoHelper.petrol_base_url + cityCode + HelixTechnoHelper.fuel_end_url;

			loaderView.setVisibility(View.VISIBLE);
		}
	}

	// Get Diesel Price Data
	public class GetDieselPriceDataTask extends AsyncTask<String, Void, String> {
		@Override
		public String doInBackground(String... args) {
			try {
				dieselPrices.clear();

				Document doc = Jsoup.connect(dieselUrl).get();
				Element table = doc.select(HelixTechnoHelper.price_table).first();
				Elements rows = table.select(HelixTechnoHelper.table_row);
				for (int i = 1; i < rows.size(); i++) {
					Element row = rows.get(i);
					Elements cols = row.select(HelixTechnoHelper.table_data);

					String companyName = cols.get(0).text().trim();
					String priceValue  = cols.get(1).text().trim();
					String dateValue   = cols.get(2).text().trim();

					dieselPriceData = new DieselPriceData();

					dieselPriceData.row_ID       = i;
					dieselPriceData.fuel_company = companyName;
					dieselPriceData.diesel_price = priceValue;
					dieselPriceData.date         = dateValue;

					dieselPrices.add(dieselPriceData);
				}

				listHandler.sendMessage(listHandler.obtainMessage(1));
			} catch (Exception e) {
				e.printStackTrace();
				listHandler.sendMessage(listHandler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {
			// Rebuilds the URL from the current city code; no loader is shown here because the
			// petrol task's loader is still visible when this task starts.
			dieselUrl = HelixTechnoHelper.diesel_base_url + cityCode + HelixTechnoHelper.fuel_end_url;
		}
	}

	/**
	 * Runs the default back handling, then BackScreen to apply the fade transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		BackScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SetView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		AdsProcess();
	}

	/**
	 * Closes the two database helpers opened in SetView before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		dataQueries.close();
		functionQueries.close();
		super.onDestroy();
	}
}
