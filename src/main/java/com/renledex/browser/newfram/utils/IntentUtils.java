/*
 * Uses the PackageManager to tell whether an app is installed, looked up either by package name or
 * by the package inside an APK file, and to launch an installed app.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renledex.browser.game7724.utils.CommonUtils;

/**
 * 应用安装检查、启动
 */
public class IntentUtils {

    /**
     * 包名为packageName的应用是否已安装
     */
    public static boolean isGameInstall(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info. The lookup serves purely as an existence test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * apkPath处安装包的应用是否已安装
     */
    public static boolean isApkInstall(Context context, String apkPath) {
        // A file that cannot be read as an APK gives null, which counts as not installed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && isGameInstall(context, info.packageName);
    }

    /**
     * 启动已安装的应用；未安装时提示
     */
    public static void startAPP(Context context, String packageName) {
        // A null intent means the app is either not installed or has no launcher activity. Both
        // cases show the same toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            CommonUtils.showToast(context, "应用未安装");
            return;
        }
        // The context may not be an Activity, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
