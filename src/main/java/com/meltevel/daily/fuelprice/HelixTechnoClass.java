/*
 * Static helpers the screens call: a connectivity check, a short toast, sharing and rating the
 * app, and the fade used when screens open or close. The share text and the rating fallback both
 * build the web store page from STORE_PAGE_URL plus the running package name. Because of this, the
 * link always matches the package the app runs as.
 */
package com.meltevel.daily.fuelprice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Helpers used by the screens: network check, toast, share and rate, and the fade transitions.
 */
public class HelixTechnoClass {

    private static final String STORE_PAGE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network (getActiveNetworkInfo returns null)
        // both end in false rather than an exception.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    //Share the app's store link
    public static void ShareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Daily petrol and diesel prices: " + STORE_PAGE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share app"));
    }

    //Open the app's store page, or its web page when no store app handles it
    public static void RateApp(Activity activity) {
        try {
            // The market: scheme needs an installed store app. When nothing resolves it,
            // startActivity throws ActivityNotFoundException and the https store page is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE_URL + activity.getPackageName())));
        }
    }

    public static void overridePendingTransitionEnter(Activity activity) {
        // Call this straight after startActivity or finish, so the incoming screen fades in while
        // the outgoing one fades out.
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
