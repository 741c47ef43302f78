/*
 * Writes debug and error messages through android.util.Log under one fixed tag.
 */
package com.quanora.tools;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class HLog {
    private static final String TAG = "QuanoraSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The tag is fixed, so the caller's tag is put in front of the message instead.
     */
    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
