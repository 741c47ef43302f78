/*
 * Process-wide singleton that holds the game's setup values, its listeners and the signed-in
 * player, so the rest of the SDK does not pass them around. init fills the application context and
 * the backend address from the manifest, and setters supply the other values. QuanoraInterface
 * reads appId, platformCode, appKey and url for each request, and PayWebViewActivity reads
 * landscape. YybSDK writes the user and the login flag when YSDK reports a login, and clears the
 * user on logout. Fields keep their Java defaults until something sets them.
 */
package com.quanora.global;

import android.content.Context;

import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.tools.Utils;

/**
 * Holds what the game set up and who is signed in.
 */
public class QuanoraService {

	/**
	 * Created eagerly when the class loads, so getInstance cannot return null and every caller
	 * shares one state.
	 */
	private static final QuanoraService INSTANCE = new QuanoraService();

	private int appId;
	private String appKey;
	private int landscape;
	private int platformCode;
	/**
	 * Null before init, and still null after it when the manifest has no QUANORA_URL, because
	 * Utils returns null for missing meta-data.
	 */
	private String url;
	private Context appContext;
	private LoginListener loginListener;
	private LogoutListener logoutListener;
	private PayListener payListener;
	private boolean login;
	/**
	 * Null until YybSDK stores a login and null again after YybSDK.logout; while it is null,
	 * QuanoraInterface sends "" as the openid.
	 */
	private YYBUserInfo yybUserInfo;

	public static QuanoraService getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps the application context and reads the backend address from the QUANORA_URL meta-data.
	 */
	public void init(Context context) {
		// Keeps the application context rather than the Activity, so this long-lived singleton
		// does not hold an Activity after it is destroyed.
		appContext = context.getApplicationContext();
		url = Utils.getMetaDataFromString(context, "QUANORA_URL");
	}

	public String getUrl() { return url; }
	public int getAppId() { return appId; }
	public void setAppId(int appId) { this.appId = appId; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public int getLandscape() { return landscape; }
	public void setLandscape(int landscape) { this.landscape = landscape; }
	public int getPlatformCode() { return platformCode; }
	public void setPlatformCode(int platformCode) { this.platformCode = platformCode; }
	public Context getAppContext() { return appContext; }
	public void setAppContext(Context appContext) { this.appContext = appContext; }
	public LoginListener getLoginListener() { return loginListener; }
	public void setLoginListener(LoginListener loginListener) { this.loginListener = loginListener; }
	public LogoutListener getLogoutListener() { return logoutListener; }
	public void setLogoutListener(LogoutListener logoutListener) { this.logoutListener = logoutListener; }
	public PayListener getPayListener() { return payListener; }
	public void setPayListener(PayListener payListener) { this.payListener = payListener; }
	public boolean isLogin() { return login; }
	public void setLogin(boolean login) { this.login = login; }
	public YYBUserInfo getYybUserInfo() { return yybUserInfo; }
	public void setYybUserInfo(YYBUserInfo yybUserInfo) { this.yybUserInfo = yybUserInfo; }
}
