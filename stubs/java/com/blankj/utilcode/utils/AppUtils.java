/*
 * Stand-in for the utility library's AppUtils (com.blankj.utilcode.utils), written from its
 * callers: asks the package manager about installed apps and APK files.
 */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo getInstalledInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo getArchiveInfo(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        return getInstalledInfo(context, packageName) != null;
    }

    /**
     * @return the installed version code, or -1 when the app is not installed
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getInstalledInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * @return the package name inside the APK file, or null when it can't be read
     */
    public static String getPathAppPackageName(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        return info == null ? null : info.packageName;
    }

    /**
     * @return the version code inside the APK file, or -1 when it can't be read
     */
    public static int getPathAppVersionCode(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * @return the version name inside the APK file, or null when it can't be read
     */
    public static String getPathAppVersionName(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        return info == null ? null : info.versionName;
    }
}
