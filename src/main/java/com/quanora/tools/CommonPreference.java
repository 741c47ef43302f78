/*
 * Opens the SDK's private preferences file, quanora_sdk, and keeps it in a static field.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences.
 */
public class CommonPreference {
    private static SharedPreferences preferences;

    /**
     * Must run before the field is used; until then the field is null.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("quanora_sdk", Context.MODE_PRIVATE);
    }
}
