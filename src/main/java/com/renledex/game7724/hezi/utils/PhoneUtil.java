/*
 * Reads the name, package, version and icon of an APK file without installing it and returns them
 * as an Apk. Returns null when the context or file is missing or when the package manager cannot
 * parse the archive.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.renledex.game7724.hezi.entity.Apk;

import java.io.File;

public final class PhoneUtil {
    public static Apk readApkInfo(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
		/* 将应用信息指向该安装包文件，以便从中读取名称和图标 */
            appInfo.sourceDir = apkFile.getAbsolutePath();
            appInfo.publicSourceDir = apkFile.getAbsolutePath();
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version = pkgInfo.versionName;       //得到版本信息
            Drawable icon1 = pm.getApplicationIcon(appInfo);//得到图标信息
            // Values are logged at error level through LogHelper, so they appear only while its
            // DBG flag is on. The icon line records just whether the icon is null.
            LogHelper.e("appName", appName);
            LogHelper.e("version", version);
            LogHelper.e("packageName", packageName);
            LogHelper.e("icon", (icon1 == null) + "");
            return new Apk().setAppName(appName).setVersion(version).setPackageName(packageName).setIcon(icon1);
        }
        return null;
    }
}
