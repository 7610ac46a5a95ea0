/*
 * Shows the bundled privacy policy HTML from the app's assets in a WebView with no title bar; back
 * closes the screen.
 */
package com.meltevel.daily.fuelprice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicyActivity extends Activity
{
	private static final String PRIVACY_POLICY_URL = "file:///android_asset/Privacy_Policy/privacy_policy.html";

	protected WebView webView;

	void finishScreen()
	{
		this.finish();
	}

	@Override
	public void onBackPressed()
	{
		finishScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy_policy);

		webView=findViewById(R.id.webView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		refreshWebView(webView);
	}

	/**
	 * The view argument is not read; the page always reloads from the fixed asset path.
	 */
	public void refreshWebView(View view)
	{
		webView.loadUrl(PRIVACY_POLICY_URL);
	}
}
