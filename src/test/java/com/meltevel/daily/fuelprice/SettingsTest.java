/*
 * Checks the settings rows. Share and rate send the store link, rate falls back to the web page
 * when no store app exists, the privacy row shows the bundled page and the licences dialog lists
 * the libraries.
 */
package com.meltevel.daily.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.meltevel.daily.fuelprice";

    /**
     * Depth-first search of a view tree. It returns the first WebView found, or null, and is used
     * to reach the web view inside the licences dialog.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void shareAndRateSendTheStoreLink() {
        SettingActivity settings = open(R.id.main_rel_setting, SettingActivity.class);
        settings.shareLayout.performClick();
        // Share goes through a chooser whose wrapped ACTION_SEND text ends with the store page.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        settings.rateLayout.performClick();
        assertEquals("market://details?id=com.meltevel.daily.fuelprice",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // With no store app, the web store page opens instead.
        shadowOf(settings.getApplication()).checkActivities(true);
        // checkActivities(true) makes intents with no handler throw, so the market intent fails.
        // Only this web intent is registered, so RateApp's fallback is what gets started.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(browse, new ResolveInfo());
        settings.rateLayout.performClick();
        assertEquals(STORE_PAGE, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        SettingActivity settings = open(R.id.main_rel_setting, SettingActivity.class);
        settings.privacyLayout.performClick();
        PrivacyPolicyActivity policy = start(shadowOf(settings).getNextStartedActivity(), PrivacyPolicyActivity.class);
        // The web view loads the page from assets, and the asset itself is read to confirm it
        // mentions favourite cities.
        assertEquals("file:///android_asset/Privacy_Policy/privacy_policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        String page = new String(policy.getAssets().open("Privacy_Policy/privacy_policy.html").readAllBytes());
        assertTrue(page.contains("favourite cities"));
    }

    @Test
    public void licencesDialogListsTheLibraries() {
        SettingActivity settings = open(R.id.main_rel_setting, SettingActivity.class);
        settings.licenseLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The notices go in through loadDataWithBaseURL, so that call's data holds the text
        // checked for both library names.
        String notices = shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(notices, notices.contains("jsoup") && notices.contains("Lottie for Android"));

        dialog.dismiss();
        // With the dialog dismissed, back finishes the settings screen.
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }
}
