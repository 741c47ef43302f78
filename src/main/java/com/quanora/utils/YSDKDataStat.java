/*
 * Sends app-start, register and purchase events to GDTAction, gated by the static OPEN flag that
 * init sets from manifest meta-data. Until init finds both keys, register, pay and onResume do
 * nothing. init itself logs the first START_APP event.
 */
package com.quanora.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.quanora.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKDataStat {
	/**
	 * This flag is shared by every method and starts false, so events sent before init are
	 * dropped.
	 */
	public static boolean OPEN = false;

	public static void init(Context context) {
		String appkey = Utils.getMetaDataFromString(context, "GD_APPKEY");
		String appid = String.valueOf(Utils.getMetaDataFromInt(context, "GD_APPID"));

		// An app id of "-1" is treated the same as a missing value, and init turns the stat off.
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) || appid.equals("-1")) {
			Log.e("stat", "init  null");
			OPEN = false;
			return;
		}
		Log.e("stat", "init not null");
		OPEN = true;
		GDTAction.init(context, appid, appkey);
		JSONObject actionParam = new JSONObject();
		try {
			// The device IMEI is sent as outer_action_id. If put fails, the event is still logged
			// without it.
			actionParam.put("outer_action_id", Utils.getIMEI(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GDTAction.logAction("START_APP", actionParam);

	}

	public static void register(Context context) {
		if(OPEN) {
			Log.e("stat", "register");
			GDTAction.logAction("REGISTER");
		}
	}

	public static void pay(Context context) {
		if(OPEN) {
			Log.e("stat", "pay");
			GDTAction.logAction("PURCHASE");
		}
	}
	public static void onResume(Context context) {
		if(OPEN) {
			Log.e("stat", "onResume");
			JSONObject actionParam = new JSONObject();
			try {
				actionParam.put("outer_action_id", Utils.getIMEI(context));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each resume logs START_APP again with the same IMEI parameter that init sends.
			GDTAction.logAction("START_APP", actionParam);
		}
	}
}
