/*
 * Reads this app's own version and manifest meta-data through the PackageManager. The version
 * methods share getPackageInfo, which looks up the running app's own package and wraps any
 * NameNotFoundException in IllegalStateException.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本、渠道信息
 */
public class PackageUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        // versionCode is the int set in the manifest. getCurrentVersionCode turns it into text.
        return getPackageInfo(context).versionCode;
    }

    /**
     * versionCode的文本，用作请求头APPVERSION
     */
    public static String getCurrentVersionCode(Context context) {
        return String.valueOf(getVersionCode(context));
    }

    public static String getCurrentVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * AndroidManifest中application的meta-data；纯数字的值读出为Integer
     */
    public static Object getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns null when the application has no meta-data or lacks key. Otherwise it
            // returns the raw Bundle value, so the caller casts it and must allow for an Integer
            // as well as a String.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
