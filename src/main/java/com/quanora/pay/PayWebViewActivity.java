/*
 * Takes an intent with url and title extras, sets the orientation and window title, and shows the
 * url in a full-screen WebView that it builds itself.
 */
package com.quanora.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanora.global.QuanoraService;
import com.quanora.sdk.QuanoraSdk;

/**
 * Opens a web page, the pay page of an order, under its title, in the game's orientation.
 */
public class PayWebViewActivity extends Activity {

	/**
	 * Puts in the url and title extras that onCreate reads back.
	 */
	public static Intent createWebviewActivityIntent(Context context, String url, String title,
			String orderNum, boolean flag) {
		Intent intent = new Intent(context, PayWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only QuanoraSdk.LANDSCAPE selects landscape and any other value selects portrait; the
		// sensor variants still let the screen flip within the chosen orientation.
		setRequestedOrientation(QuanoraService.getInstance().getLandscape() == QuanoraSdk.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, links in the page would open in an outside browser instead of
		// this view.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
