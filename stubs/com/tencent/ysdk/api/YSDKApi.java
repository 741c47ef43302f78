package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for YSDK, the store's sign-in and billing SDK, which can't be had here. A login succeeds
 * with the platform's open id (the same each time) and fresh tokens, and becomes the login record,
 * unless a test's failNextLogin makes it fail. A recharge answers unpaid unless a test's
 * payNextRecharge makes it paid. Callbacks come on the main looper; the lifecycle calls do nothing.
 */
public class YSDKApi {
	private static UserListener userListener;
	private static UserLoginRet record;
	private static UserLoginRet nextFailure;
	private static boolean nextPaid;

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void login(ePlatform platform) {
		UserLoginRet ret = nextFailure;
		nextFailure = null;
		if (ret == null) {
			ret = new UserLoginRet();
			ret.flag = 0;
			ret.platform = platform.ordinal();
			ret.open_id = UUID.nameUUIDFromBytes(platform.name().getBytes(StandardCharsets.UTF_8)).toString();
			ret.pf = "ysdk_" + platform.name().toLowerCase();
			ret.pf_key = UUID.randomUUID().toString();
			ret.access_token = UUID.randomUUID().toString();
			ret.pay_token = UUID.randomUUID().toString();
			record = ret;
		}
		UserLoginRet result = ret;
		new Handler(Looper.getMainLooper()).post(() -> userListener.onLoginNotify(result));
	}

	public static void failNextLogin(int flag, String msg) {
		nextFailure = new UserLoginRet();
		nextFailure.flag = flag;
		nextFailure.msg = msg;
	}

	public static int getLoginRecord(UserLoginRet ret) {
		if (record != null) {
			ret.flag = record.flag;
			ret.open_id = record.open_id;
			ret.platform = record.platform;
			ret.pf = record.pf;
			ret.pf_key = record.pf_key;
			ret.access_token = record.access_token;
			ret.pay_token = record.pay_token;
		}
		return ret.flag;
	}

	public static void logout() {
		record = null;
	}

	public static void recharge(String zoneId, String amount, PayListener listener) {
		boolean paid = nextPaid;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(() -> listener.onPayNotify(paid ? 0 : -1, paid ? "支付成功" : "未支付"));
	}

	public static void payNextRecharge() {
		nextPaid = true;
	}

	public static void onCreate(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onRestart(Activity activity) {}
	public static void onDestroy(Activity activity) {}
	public static void handleIntent(Intent intent) {}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
