package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the GDT ad tracker: each call is only logged. */
public class GDTAction {
	private static final String TAG = "GDTAction";

	public static void init(Context context, String appId, String appKey) {
		Log.i(TAG, "init " + appId);
	}

	public static void logAction(String name) {
		Log.i(TAG, name);
	}

	public static void logAction(String name, JSONObject params) {
		Log.i(TAG, name + " " + params);
	}
}
