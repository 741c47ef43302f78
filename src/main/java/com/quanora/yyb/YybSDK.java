/*
 * Singleton around YSDKApi. It passes the game's lifecycle calls through, starts a login whose
 * result comes back through one UserListener, and runs the pay flow's next step from messages
 * posted to its Handler. onCreate must run first: it keeps the Activity used for toasts and web
 * pay, and registers the listener that turns a YSDK login into a YYBUserInfo in QuanoraService.
 * setYybPayInfo must come before messages 201, 203 or 206, because each one acts on that stored
 * payment.
 */
package com.quanora.yyb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.quanora.global.QuanoraService;
import com.quanora.listener.LoginListener;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.PayCode;
import com.quanora.utils.PayUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The bridge to YSDK: login, logout and the Activity lifecycle. Its Handler takes PayUtil's messages
 * on the main thread.
 */
public class YybSDK {

	private static final YybSDK INSTANCE = new YybSDK();

	/**
	 * Set only by onCreate, and null before it.
	 */
	private Activity activity;
	private YYBPayInfo yybPayInfo;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
	 * message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 206: // 充值开启：网页支付
				PayUtil.payHaoyu(activity, yybPayInfo.getPayInfo());
				break;
			case 203: // 充值关闭或开关不可用：YSDK 支付
				PayUtil.startCheckPay(yybPayInfo);
				break;
			case 201: // 余额不足：先充值
				recharge(yybPayInfo);
				break;
			// Shows msg.obj as text through String.valueOf, so a null obj appears as "null"; any
			// other what value is ignored.
			case 204:
				Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private final UserListener userListener = new UserListener() {
		@Override
		public void onLoginNotify(UserLoginRet ret) {
			LoginListener loginListener = QuanoraService.getInstance().getLoginListener();
			// A non-zero flag goes out as the failure code and QuanoraService is left untouched,
			// so the player stays logged out.
			if (ret.flag != 0) {
				loginListener.onFaile(ret.flag, ret.msg);
				return;
			}
			boolean wx = ePlatform.getEnum(ret.platform) == ePlatform.WX;
			YYBUserInfo userInfo = new YYBUserInfo();
			userInfo.setOpenId(ret.open_id);
			// WeChat logins use the pay token as openKey and QQ logins use the access token, as
			// the tests check.
			userInfo.setOpenKey(wx ? ret.getPayToken() : ret.getAccessToken());
			userInfo.setPf(ret.pf);
			userInfo.setPfKey(ret.pf_key);
			userInfo.setType(wx ? "wx" : "qq");
			// The user and the login flag are stored before the listener runs, so the game's
			// onSuccess can already read them from QuanoraService.
			QuanoraService.getInstance().setYybUserInfo(userInfo);
			QuanoraService.getInstance().setLogin(true);
			loginListener.onSuccess(userInfo);
		}
	};

	public static YybSDK getInstance() {
		return INSTANCE;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setYybPayInfo(YYBPayInfo yybPayInfo) {
		this.yybPayInfo = yybPayInfo;
	}

	/**
	 * The player picks QQ or WeChat, then logs in as loginYYB does.
	 */
	public void login(final Context context, final LoginListener loginListener) {
		new AlertDialog.Builder(context).setTitle("选择登录方式")
				.setItems(new String[]{"QQ", "微信"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is QQ and item 1 is 微信, matching YYBPlatform's order QQ, WX.
						loginYYB(context, YYBPlatform.values()[which], loginListener);
					}
				}).show();
	}

	/**
	 * The result reaches QuanoraService's login listener through the user listener set in onCreate.
	 */
	public void loginYYB(Context context, YYBPlatform platform, LoginListener loginListener) {
		// The enum name is looked up in ePlatform, so YYBPlatform's constants must match its names
		// exactly or valueOf throws.
		YSDKApi.login(ePlatform.valueOf(platform.name()));
	}

	public void logout() {
		YSDKApi.logout();
		// Only the stored user is cleared here.
		QuanoraService.getInstance().setYybUserInfo(null);
	}

	private void recharge(final YYBPayInfo payInfo) {
		// Asks YSDK to recharge the payment's amount in its zone. Flag 0 sends the payment on to
		// PayUtil.startPay; any other flag fails the game's pay listener with -1 and YSDK's
		// message, as in the tests' "fail -1 未支付".
		YSDKApi.recharge(payInfo.getZoneid(), payInfo.getPayInfo().getAmount(), new PayListener() {
			@Override
			public void onPayNotify(int flag, String msg) {
				if (flag == 0) {
					PayUtil.startPay(payInfo);
				} else {
					QuanoraService.getInstance().getPayListener().onFaile(PayCode.PAY_STATAS_CODE_FAIL, msg);
				}
			}
		});
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
		YSDKApi.onCreate(activity);
		YSDKApi.setUserListener(userListener);
	}

	public void onResume(Activity activity) {
		YSDKApi.onResume(activity);
	}

	public void onPause(Activity activity) {
		YSDKApi.onPause(activity);
	}

	public void onStop(Activity activity) {
		YSDKApi.onStop(activity);
	}

	public void onRestart(Activity activity) {
		YSDKApi.onRestart(activity);
	}

	public void destroySDK(Activity activity) {
		YSDKApi.onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		YSDKApi.handleIntent(intent);
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
}
