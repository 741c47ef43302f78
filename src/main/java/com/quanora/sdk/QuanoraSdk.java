/*
 * Wraps the host game's calls to the Tencent YSDK login, payment, QQ member page and activity
 * lifecycle behind one singleton. Most state lives outside this class: QuanoraService holds the
 * app id, listeners, login flag and user info, and mActivity and mYybSDK are only filled by
 * createActivity. Because of that, createActivity has to run before login, login2, logOut or any
 * lifecycle method. A recharge reads the stored user info, combines it with the caller's order
 * fields, stores the result on the YybSDK singleton and hands it to PayUtil. submitGameData only
 * logs the server's reply, except that it reports a new player to YSDKDataStat.
 */
package com.quanora.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.global.QuanoraService;
import com.quanora.listener.InitListener;
import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.PayInfo;
import com.quanora.model.QQMemberInfo;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.tools.CommonPreference;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.HLog;
import com.quanora.ui.QQMemberActivity;
import com.quanora.utils.PayUtil;
import com.quanora.utils.QQMemberSignUtil;
import com.quanora.utils.YSDKDataStat;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

/**
 * Entry point for the host game. Calls are forwarded to QuanoraService and to the YybSDK singleton,
 * which createActivity sets up.
 */
public class QuanoraSdk {

	public static int PORTRAIT = 0;
	public static int LANDSCAPE = 1;

	/**
	 * Lazily created shared instance returned by every getInstance call.
	 */
	private static QuanoraSdk mHaoyuSdk;
	/**
	 * Stays null until createActivity. The lifecycle forwards, doOnMemberUI and the submitGameData
	 * callback all use this stored activity rather than taking one as an argument.
	 */
	private static Activity mActivity;

	private static Object lock = new Object();
	private Intent serviceIntent;
	/**
	 * Null until createActivity, and login, login2, logOut and the lifecycle methods dereference
	 * it without a check.
	 */
	private YybSDK mYybSDK;

	private QuanoraSdk() {
	}

	public static QuanoraSdk getInstance() {
		// Only the first call, while the field is still null, constructs the object. Later calls
		// return that same instance.
		if (mHaoyuSdk == null) {
			synchronized (lock) {
				mHaoyuSdk = new QuanoraSdk();
			}
		}
		return mHaoyuSdk;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		QuanoraService.getInstance().setLogoutListener(logoutListener);
	}

	/**
	 * The platform code is always set to PLATFORMCODE_DEFAULT. initListener.onSuccess runs only if
	 * QuanoraService.init does not throw. On an exception the trace is printed and the listener is
	 * never called.
	 */
	public void init(Context context, int appid, String appkey,
			int landscape, InitListener initListener) {
		// All four values are stored on QuanoraService before its init(context) runs.
		QuanoraService.getInstance().setAppId(appid);
		QuanoraService.getInstance().setAppKey(appkey);
		QuanoraService.getInstance().setLandscape(landscape);
		QuanoraService.getInstance().setPlatformCode(
				QuanoraSdk.PLATFORMCODE_DEFAULT);
		YSDKDataStat.init(context);
		try {
			QuanoraService.getInstance().init(context);
			initListener.onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void login(Context context, LoginListener loginListener) {
		// The listener is handed both to QuanoraService and to YybSDK, so either of them can
		// report the login result.
		QuanoraService.getInstance().setLoginListener(loginListener);
		mYybSDK.login(context, loginListener);
	}
	
	public void login2(Context context, YYBPlatform platform, LoginListener loginListener) {
		QuanoraService.getInstance().setLoginListener(loginListener);
		mYybSDK.loginYYB(context, platform, loginListener);
	}

	/*
	 * QQ会员 接口
	 */
	private void doOnMemberUI(Context context, QQMemberInfo info) {
		// No page is opened in two cases: the configured member key is empty, or onGetMemberInfo
		// returns null because nobody is logged in. The info argument only supplies the role id
		// and zone id.
		String memberkey = ConfigUtil.getYybConfig(context).getMemberKey();
		if(TextUtils.isEmpty(memberkey)){
			HLog.d("doOnMemberUI: memberKey 未配置 ");
			return;
		}
		QQMemberInfo memberInfo = onGetMemberInfo(context);
		StringBuffer sb = new StringBuffer();
		if (memberInfo == null) {
			return;
		}
		// A "QQ" channel picks the QQ embed page. Every other channel, which here can only be
		// "WX", picks the WeChat embed page.
		if (memberInfo.getChannel().equals("QQ")) {
			sb.append("https://mq.vip.qq.com/m/game/embed?");
		} else {
			sb.append("https://mq.vip.qq.com/m/game/embedwx?");
		}
		// One string is both signed and appended to the URL, so the query the page receives is
		// exactly the text passed to memberSign. For role R in zone Z it ends in
		// "roleid=R&partition=Z", followed by "&signature=" and the signature.
		StringBuffer sbsign = new StringBuffer();
		sbsign.append("appid=" + ConfigUtil.getYybConfig(context).getQqId()
				+ "&");
		sbsign.append("openid=" + memberInfo.getOpenId() + "&");
		sbsign.append("openkey=" + memberInfo.getOpenKey() + "&");
		sbsign.append("roleid=" + info.getRoleId() + "&");
		sbsign.append("partition=" + info.getZoneId());
		String sign = QQMemberSignUtil.memberSign(memberkey,
				sbsign.toString());
		sb.append(sbsign.toString() + "&signature=" + sign);
		HLog.d("url:" + sb.toString());
		String webUrl = sb.toString();
		// Started from mActivity, not from the context parameter.
		Intent intent = new Intent(mActivity, QQMemberActivity.class);
		intent.putExtra("url", webUrl);
		mActivity.startActivity(intent);
	}

	/**
	 * Returns null when QuanoraService reports no login. For a WX login the pay token is used as the
	 * open key; any other platform uses the access token.
	 */
	private QQMemberInfo onGetMemberInfo(Context context) {
		// getLoginRecord fills ret in place. The record is read on every call, but it is only used
		// when the service's login flag is set.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		QQMemberInfo memberInfo = null;
		if (QuanoraService.getInstance().isLogin()) {
			memberInfo = new QQMemberInfo();
			String openId = ret.open_id;
			String openKey = null;
			if (ePlatform.getEnum(ret.platform) == ePlatform.WX) {
				openKey = ret.getPayToken();
				memberInfo.setChannel("WX");
			} else {
				openKey = ret.getAccessToken();
				memberInfo.setChannel("QQ");
			}
			memberInfo.setOpenId(openId);
			memberInfo.setOpenKey(openKey);
			memberInfo.setObj(ret);
		}
		return memberInfo;
	}

	/**
	 * 充值
	 * 
	 * @param serverId
	 * @param serverName
	 * @param roleName
	 * @param amount
	 * @param ext
	 * @param payListener
	 */
	public void recharge(Context context, String serverId, String serverName,
			String roleName, String amount, String ext, PayListener payListener) {
		// The amount is passed along as the caller's string and is never parsed here.
		PayInfo payInfo = new PayInfo();
		payInfo.setServerId(serverId);
		payInfo.setServerName(serverName);
		payInfo.setRoleName(roleName);
		payInfo.setAmount(amount);
		payInfo.setExt(ext);
		QuanoraService.getInstance().setPayListener(payListener);
		YYBUserInfo yybUserInfo = QuanoraService.getInstance().getYybUserInfo();
		// Without stored user info the caller gets PAY_STATAS_CODE_FAIL at once, and nothing is
		// started.
		if (yybUserInfo == null) {
			payListener.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "登陆信息无效");
			return;
		}
		YYBPayInfo yybPayInfo = new YYBPayInfo();
		yybPayInfo.setOpenid(yybUserInfo.getOpenId());
		yybPayInfo.setOpenkey(yybUserInfo.getOpenKey());
		yybPayInfo.setPf(yybUserInfo.getPf());
		yybPayInfo.setPfkey(yybUserInfo.getPfKey());
		yybPayInfo.setType(yybUserInfo.getType());
		// The caller's server id doubles as the payment zone id.
		yybPayInfo.setZoneid(payInfo.getServerId());
		
		yybPayInfo.setPayInfo(payInfo);
		
		
		YybSDK.getInstance().setYybPayInfo(yybPayInfo);
		PayUtil.startPaySwitch(yybPayInfo);
	}

	/**
	 * The YybSDK logout runs first, then the login flag is cleared, then the listener is notified.
	 * That listener comes straight from QuanoraService with no null check, so setLogoutListener
	 * must have been called first.
	 */
	public void logOut() {
		mYybSDK.logout();
		QuanoraService.getInstance().setLogin(false);
		QuanoraService.getInstance().getLogoutListener().onSuccess();
	}

	public void submitGameData(String serverId, String serverName,
			String roleId, String roleName) {
		SubmitEntity entity = new SubmitEntity();
		entity.setActorId(roleId);
		entity.setActorName(roleName);
		entity.setServerId(serverId);
		// The request reports nothing back to the caller. The reply is only logged.
		QuanoraInterface.get().startUserInfo(entity, new ApiRequestListener() {

			@Override
			public void onSuccess(Object data) {
				UserInfoEntity.UserInfoRespon respon = (UserInfoEntity.UserInfoRespon) data;
				HLog.d("submit user info resutl = "
						+ respon.getData().getFlag());
				// A flag of 0 means the server accepted the data. Only in that case does isNew ==
				// 1 record a registration through YSDKDataStat.
				if (respon.getData().getFlag() == 0) {
					if (respon.getData().getIsNew() == 1) {
						YSDKDataStat.register(mActivity);
					}
					HLog.d("submit user info resutl success ");
				} else {
					HLog.d("submit user info resutl fail ");
				}
			}

			@Override
			public void onError(int statusCode, String info) {
				HLog.d("request fail = " + info);
			}
		});
	}

	public void exit() {

	}

	// YSDK 平台生命周期

	public void createActivity(Activity activity) {
		// The activity is stored first, because the preference setup, the app context and the
		// later lifecycle forwards all read it. QuanoraService.init runs here with the activity,
		// even if init(context) already ran it.
		mActivity = activity;
		CommonPreference.init(mActivity);
		QuanoraService.getInstance().setAppContext(mActivity.getApplicationContext());
		QuanoraService.getInstance().init(activity);
		// Assigning this field is what lets the instance methods reach YybSDK.
		mYybSDK = YybSDK.getInstance();
		mYybSDK.onCreate(activity);
	}

	public void startActivity() {
	}

	public void stopActivity() {
		mYybSDK.onStop(mActivity);
	}

	public void destroyActivity() {
		mYybSDK.destroySDK(mActivity);
	}

	public void resumeActivity() {
		mYybSDK.onResume(mActivity);
		YSDKDataStat.onResume(mActivity);
	}

	public void pauseActivity() {
		mYybSDK.onPause(mActivity);
	}

	public void restartActivity() {
		mYybSDK.onRestart(mActivity);
	}

	public void newIntent(Intent intent) {
		mYybSDK.onNewIntent(mActivity, intent);
	}

	public void activityResult(Context context, int requestCode, int resultCode,
			Intent data) {
		// Unlike the other forwards, this one passes the caller's context instead of mActivity.
		mYybSDK.onActivityResult(context, requestCode, resultCode, data);
	}

	/**
	 * init always sets PLATFORMCODE_DEFAULT on QuanoraService, and nothing in this class uses
	 * PLATFORMCODE_TX.
	 */
	public static final int PLATFORMCODE_DEFAULT = 0;
	public static final int PLATFORMCODE_TX = 1;

	public static final String PAYMENTTYPE_DEFAULT = "Default";
	public static final String PAYMENTTYPE_CODE_ALIPAY = "AlipayApp";
	public static final String PAYMENTTYPE_CODE_WX = "WxPay";
	public static final String PAYMENTTYPE_CODE_UNION = "UnionPay";

}
