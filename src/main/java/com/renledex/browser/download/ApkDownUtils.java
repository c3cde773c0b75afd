/*
 * Checks whether a package is installed: getPackageInfo succeeding gives true, and
 * NameNotFoundException gives false.
 */
package com.renledex.browser.download;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包相关工具
 */
public class ApkDownUtils {

    /**
     * 包名为packageName的应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
