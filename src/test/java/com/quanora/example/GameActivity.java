/*
 * Minimal Activity that forwards each lifecycle callback to QuanoraSdk after calling super. In
 * onCreate it hands itself to the SDK, then initializes it with a fixed id, key and landscape
 * orientation. The example run and the tests both build it with Robolectric to get an initialized
 * SDK.
 */
package com.quanora.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanora.listener.InitListener;
import com.quanora.sdk.QuanoraSdk;

/**
 * The example game's Activity: it starts QuanoraSdk and hands it its lifecycle, as a game does.
 */
public class GameActivity extends Activity {

	/**
	 * The tests build QuanoraBackend with this same id and key, and QuanoraInterface signs every
	 * request with the key, so both sides work from the same values.
	 */
	public static final int APP_ID = 1001;
	public static final String APP_KEY = "example-app-key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createActivity comes before init, so the SDK already holds this Activity when it
		// initializes.
		QuanoraSdk.getInstance().createActivity(this);
		QuanoraSdk.getInstance().init(this, APP_ID, APP_KEY, QuanoraSdk.LANDSCAPE, new InitListener() {
			@Override
			public void onSuccess() {
				System.out.println("init: onSuccess");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		QuanoraSdk.getInstance().startActivity();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QuanoraSdk.getInstance().restartActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		QuanoraSdk.getInstance().resumeActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		QuanoraSdk.getInstance().pauseActivity();
	}

	@Override
	protected void onStop() {
		super.onStop();
		QuanoraSdk.getInstance().stopActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QuanoraSdk.getInstance().destroyActivity();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QuanoraSdk.getInstance().newIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the other callbacks, this one also passes the Activity along.
		QuanoraSdk.getInstance().activityResult(this, requestCode, resultCode, data);
	}
}
