/*
 * Reads app settings from two sources: a manifest meta-data entry for the app secret, and the
 * sdk.properties asset for the account, pay and member keys. When the package lookup or the asset
 * read fails, both methods return fallback values instead of throwing.
 */
package com.quanora.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanora.model.YYBConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件工具类
 */
public class ConfigUtil {
    public static String getAppgameAppSecret(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The lookup exception above is swallowed, so a failed lookup leaves appInfo null and the
        // caller gets "-1" rather than an exception.
        if (appInfo == null) {
            return "-1";
        }
        return appInfo.metaData.getString("APPGAME_SECRET");
    }

    public static YYBConfig getYybConfig(Context context) {
        Properties pro = new Properties();
        YYBConfig config = new YYBConfig();
        String[] keys = new String[]{"qqId", "qqKey", "wxId", "wxKey", "payKey", "memberKey"};
        // If the asset is missing or cannot be read, the exception is dropped and pro stays empty,
        // so every field below is set to "".
        try (InputStream in = context.getAssets().open("sdk.properties")) {
            pro.load(in);
        } catch (IOException e) {
        }

        for (String key : keys) {
            // A missing key gives "", and trim removes spaces around the value, so "abc " becomes
            // "abc".
            String value = pro.getProperty(key, "").trim();
            if (key.equals("qqId")) {
                config.setQqId(value);
            } else if (key.equals("qqKey")) {
                config.setQqKey(value);
            } else if (key.equals("wxId")) {
                config.setWxId(value);
            } else if (key.equals("wxKey")) {
                config.setWxKey(value);
            } else if (key.equals("payKey")) {
                config.setPayKey(value);
            } else if (key.equals("memberKey")) {
                config.setMemberKey(value);
            }
        }
        return config;
    }
}
