/*
 * Static helpers that read and write settings in the app's default SharedPreferences: a miles
 * flag, a search radius and the selected state, city and city code. Each getter returns a fixed
 * default when the key is missing, and each setter commits synchronously. The key comes from the
 * caller; PREF_NAME and MODE are not used by these methods, which all go to the default
 * preferences file.
 */
package com.meltevel.daily.fuelprice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StoredPreferenceValue {

	public static final String PREF_NAME = "store.preference.value";
	public static final String DISTANCE_UNIT_KEY = "DISTANCE_UNIT";
	public static final String RADIUS_SEARCH_KEY = "RADIUS_SEARCH";
	public static final int MODE = 0;

	/**
	 * Returns false when nothing is stored under the key.
	 */
	public static boolean getIsDistanceInMile(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, false);
	}

	/**
	 * Returns 50 when nothing is stored under the key.
	 */
	public static int getSearchRadius(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(key, 50);
	}

	public static void setIsDistanceInMile(String key, boolean value,
			Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread and returns whether it succeeded; that
		// result is not checked.
		editor.commit();
	}

	public static void setSearchRadius(String key, int value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * The chosen state, city and city code of the price screen. Unset, they give PriceActivity's
	 * own defaults: Maharashtra, Mumbai and mumbai.
	 */
	public static String getSelectedState(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, "Maharashtra");
	}

	public static String getSelectedCity(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, "Mumbai");
	}

	public static String getSelectedCityCode(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, "mumbai");
	}

	public static void setSelectedState(String key, String value, Context context) {
		setString(key, value, context);
	}

	public static void setSelectedCity(String key, String value, Context context) {
		setString(key, value, context);
	}

	public static void setSelectedCityCode(String key, String value, Context context) {
		setString(key, value, context);
	}

	/**
	 * Backs the three string setters, which differ only in name; each stores under whatever key it
	 * is given.
	 */
	private static void setString(String key, String value, Context context) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
