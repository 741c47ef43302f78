/*
 * Robolectric tests of QuanoraSdk against a local QuanoraBackend. Each test starts GameActivity,
 * logs out, then drives init, login, logout, role reporting or recharge. It checks what its own
 * listeners were told, what QuanoraService holds, which activity or toast appeared and what was
 * logged. Answers arrive asynchronously, so the tests poll with waitFor while idling the main
 * looper.
 */
package com.quanora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quanora.backend.QuanoraBackend;
import com.quanora.example.GameActivity;
import com.quanora.global.QuanoraService;
import com.quanora.listener.InitListener;
import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBUserInfo;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.tools.ConfigUtil;
import com.quanora.yyb.YYBPlatform;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuanoraSdkTest implements InitListener, LogoutListener, LoginListener, PayListener {

	/**
	 * A single shared instance, so state from earlier tests carries over unless startGame resets
	 * it.
	 */
	private final QuanoraSdk sdk = QuanoraSdk.getInstance();
	/** What the game's listeners are told, in order. */
	private final List<String> told = new ArrayList<>();
	private Activity activity;
	private QuanoraBackend backend;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The port comes from the URL that QuanoraService holds once the activity is set up, so
		// the backend must be built after the activity.
		backend = new QuanoraBackend(Uri.parse(QuanoraService.getInstance().getUrl()).getPort(),
				GameActivity.APP_ID, GameActivity.APP_KEY, "2");
		sdk.setLogoutListener(this);
		// QuanoraService outlives each test, so logging out and then clearing told and the log
		// gives every test a signed-out, empty start; the logout's own "success" entry is cleared
		// as well.
		sdk.logOut();
		told.clear();
		ShadowLog.clear();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Checks once before waiting, then tries up to 400 rounds of 25 ms, about ten seconds, idling
	 * the main looper each round; the test fails if the condition never holds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 400 && !ok; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	private static boolean logged(String tag, String msg) {
		// Matches by prefix, so a log line with extra text after msg still counts.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(msg));
	}

	private YYBUserInfo login(YYBPlatform platform) throws InterruptedException {
		sdk.login2(activity, platform, this);
		// remove both waits for the login entry and takes it out of told, so later assertions see
		// only what came after the login.
		waitFor(() -> told.remove("login " + platform.name().toLowerCase()));
		return QuanoraService.getInstance().getYybUserInfo();
	}

	@Test
	public void initTellsListenerAndLogsStartApp() {
		sdk.init(activity, GameActivity.APP_ID, GameActivity.APP_KEY, QuanoraSdk.PORTRAIT, this);
		// Checked without waiting, so the init listener call and the START_APP log must both
		// happen within the init call.
		assertEquals(List.of("success"), told);
		assertTrue(logged("GDTAction", "START_APP"));
	}

	@Test
	public void loginThroughDialogPickingQq() throws Exception {
		sdk.login(activity, this);
		// Item 0 is QQ in YybSDK's dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> told.contains("login qq"));
		assertTrue(QuanoraService.getInstance().isLogin());
		UserLoginRet record = new UserLoginRet();
		YSDKApi.getLoginRecord(record);
		// For QQ the stored openKey is YSDK's access token.
		assertEquals(record.getAccessToken(), QuanoraService.getInstance().getYybUserInfo().getOpenKey());
	}

	@Test
	public void login2WithWxTakesPayTokenAsOpenKey() throws Exception {
		YYBUserInfo user = login(YYBPlatform.WX);
		UserLoginRet record = new UserLoginRet();
		YSDKApi.getLoginRecord(record);
		assertEquals(record.open_id, user.getOpenId());
		// For WeChat the stored openKey is the pay token.
		assertEquals(record.getPayToken(), user.getOpenKey());
	}

	@Test
	public void refusedLoginFailsAndStaysLoggedOut() throws Exception {
		// Makes the next login answer with flag 2002, which onLoginNotify passes through as the
		// failure code.
		YSDKApi.failNextLogin(2002, "用户取消");
		sdk.login2(activity, YYBPlatform.QQ, this);
		waitFor(() -> !told.isEmpty());
		assertEquals(List.of("fail 2002 用户取消"), told);
		assertFalse(QuanoraService.getInstance().isLogin());
	}

	@Test
	public void logOutDropsUser() throws Exception {
		login(YYBPlatform.QQ);
		sdk.logOut();
		// Only the logout's success remains, because the login helper removed its own entry.
		assertEquals(List.of("success"), told);
		assertFalse(QuanoraService.getInstance().isLogin());
		assertNull(QuanoraService.getInstance().getYybUserInfo());
	}

	@Test
	public void configReadsGameSdkProperties() {
		YYBConfig config = ConfigUtil.getYybConfig(activity);
		// These values must match the game's assets/sdk.properties.
		assertEquals("1106000001", config.getQqId());
		assertEquals("example-member-key", config.getMemberKey());
	}

	@Test
	public void submitGameDataRegistersNewRoleOnceAndRoleWithoutIdIsRefused() throws Exception {
		login(YYBPlatform.QQ);
		sdk.submitGameData("1", "一区", "r1", "剑客");
		// The first report of role r1 logs success and, because the role is new, a REGISTER event.
		waitFor(() -> logged("QuanoraSdk", "submit user info resutl success"));
		assertTrue(logged("GDTAction", "REGISTER"));
		// Clearing the log lets the next check see only the second round.
		ShadowLog.clear();
		sdk.submitGameData("1", "一区", "r1", "剑客");
		// The repeated r1 succeeds without REGISTER, and the role with an empty id is refused with
		// a fail log.
		sdk.submitGameData("1", "一区", "", "剑客");
		waitFor(() -> logged("QuanoraSdk", "submit user info resutl success") && logged("QuanoraSdk", "submit user info resutl fail"));
		assertFalse(logged("GDTAction", "REGISTER"));
	}

	@Test
	public void rechargeWithoutLoginFails() {
		sdk.recharge(activity, "1", "一区", "剑客", "6", "ext", this);
		// Fails synchronously with -1 before any request is made, because nobody is signed in.
		assertEquals(List.of("fail -1 登陆信息无效"), told);
	}

	@Test
	public void rechargeWithSwitchOnOpensOrderPayPage() throws Exception {
		login(YYBPlatform.QQ);
		// Server 2 has the pay switch on, so the flow opens the order's page in
		// PayWebViewActivity.
		sdk.recharge(activity, "2", "二区", "剑客", "6", "ext", this);
		// getNextStartedActivity takes the intent off its queue, so a second call would return
		// null; the one-element array lets the lambda keep the intent it got.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(PayWebViewActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("浩宇支付", started[0].getStringExtra("title"));
		assertTrue(started[0].getStringExtra("url").endsWith("/pay/page?order=QN1"));
	}

	@Test
	public void rechargeWithSwitchOffPaysFromBalance() throws Exception {
		// Credits 10 to the signed-in openid; paying 6 leaves 10 − 6 = 4.0, the balance the toast
		// shows.
		backend.credit(login(YYBPlatform.QQ).getOpenId(), 10);
		sdk.recharge(activity, "1", "一区", "剑客", "6", "ext", this);
		waitFor(() -> !told.isEmpty());
		assertEquals(List.of("success"), told);
		assertEquals("支付成功，余额 4.0", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("GDTAction", "PURCHASE"));
	}

	@Test
	public void rechargeWithoutBalanceFailsWhenYsdkIsUnpaid() throws Exception {
		login(YYBPlatform.WX);
		// With no credit and no paid YSDK recharge, YybSDK's recharge fails with PayCode's -1 and
		// YSDK's message.
		sdk.recharge(activity, "1", "一区", "剑客", "6", "ext", this);
		waitFor(() -> !told.isEmpty());
		assertEquals(List.of("fail -1 未支付"), told);
	}

	@Test
	public void rechargeWithoutBalancePaysAfterYsdkRecharge() throws Exception {
		login(YYBPlatform.QQ);
		// The next YSDK recharge reports flag 0, so YybSDK goes on to PayUtil.startPay.
		YSDKApi.payNextRecharge();
		sdk.recharge(activity, "1", "一区", "剑客", "6", "ext", this);
		waitFor(() -> !told.isEmpty());
		// The stand-in's recharge credits nothing, so the backend's pay still finds no balance.
		assertEquals(List.of("fail -1 余额不足"), told);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Override
	public void onSuccess() {
		// InitListener, LogoutListener and PayListener all land here, so told records each of them
		// as "success".
		told.add("success");
	}

	@Override
	public void onSuccess(YYBUserInfo userInfo) {
		// Records "login qq" or "login wx" from the user's type.
		told.add("login " + userInfo.getType());
	}

	@Override
	public void onFaile(int code, String msg) {
		// LoginListener and PayListener failures both land here.
		told.add("fail " + code + " " + msg);
	}
}
