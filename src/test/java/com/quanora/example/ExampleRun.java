/*
 * Robolectric walk-through of a game using the SDK. It builds GameActivity and starts a local
 * QuanoraBackend on the URL's port with the game's id and key. It then logs in with QQ, reports
 * two roles, recharges 6 on two servers and logs out. This class is every listener, so each
 * callback prints a line, and ShadowLog sends the SDK's log to standard output next to those
 * lines.
 */
package com.quanora.example;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.quanora.backend.QuanoraBackend;
import com.quanora.global.QuanoraService;
import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.yyb.YYBPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The example game's run: what each listener is told and the SDK's log are printed. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun implements LoginListener, LogoutListener, PayListener {

	@Test
	public void run() throws Exception {
		// Sends Robolectric's captured log to System.out, so the SDK's log lines appear between
		// the listener lines.
		ShadowLog.stream = System.out;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		QuanoraBackend backend = new QuanoraBackend(Uri.parse(QuanoraService.getInstance().getUrl()).getPort(),
				GameActivity.APP_ID, GameActivity.APP_KEY, "2");
		QuanoraSdk sdk = QuanoraSdk.getInstance();
		step("login (QQ)");
		sdk.login2(game, YYBPlatform.QQ, this);
		step("submitGameData: 剑客 on server 1, 法师 on server 2");
		sdk.submitGameData("1", "一区", "1001", "剑客");
		sdk.submitGameData("2", "二区", "2001", "法师");
		step("recharge 6 on server 2 (pay switch on)");
		sdk.recharge(game, "2", "二区", "法师", "6", "example", this);
		step("recharge 6 on server 1 (pay switch off, no balance)");
		// Runs after the wait in step, so it prints the page URL opened by the server-2 recharge
		// even though it follows the server-1 heading.
		System.out.println("opened: " + shadowOf(game).getNextStartedActivity().getStringExtra("url"));
		sdk.recharge(game, "1", "一区", "剑客", "6", "example", this);
		step("logOut");
		sdk.setLogoutListener(this);
		sdk.logOut();
		backend.stop();
	}

	/** Lets the previous step's requests run and their answers reach the main thread. */
	private static void step(String next) throws InterruptedException {
		// 40 rounds of 50 ms give about two seconds, idling the main looper each round so answers
		// posted there are delivered.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + next);
	}

	@Override
	public void onSuccess(YYBUserInfo userInfo) {
		System.out.println("LoginListener.onSuccess: " + userInfo.getType() + " " + userInfo.getOpenId());
	}

	@Override
	public void onSuccess() {
		System.out.println("onSuccess");
	}

	@Override
	public void onFaile(int code, String msg) {
		System.out.println("onFaile: " + code + " " + msg);
	}
}
