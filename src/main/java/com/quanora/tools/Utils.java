package com.quanora.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class Utils {
    /**
     * Null when the game's manifest has no such meta-data.
     */
    public static String getMetaDataFromString(Context context, String key) {
        return getMetaData(context).getString(key);
    }

    /**
     * -1 when the game's manifest has no such meta-data.
     */
    public static int getMetaDataFromInt(Context context, String key) {
        return getMetaData(context).getInt(key, -1);
    }

    /**
     * The device id, or "" where the system refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
