/*
 * Empties the app's internal cache, its external cache and the app_xwalkcore folder under its data
 * directory. All three go through one recursive delete that removes a folder's contents but leaves
 * the top folder itself in place.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除内部缓存 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesInDir(context.getCacheDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/android/data/包名/cache
     */
    public static void cleanExternalCache(Context context) {
        // Runs only when external storage is mounted. getExternalCacheDir may still return null,
        // which deleteFilesInDir skips.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesInDir(context.getExternalCacheDir());
        }
    }

    /**
     * 清除网页视图的缓存 /data/data/包名/app_xwalkcore
     */
    public static void cleanXWalkViewFile(Context context) {
        deleteFilesInDir(new File(context.getApplicationInfo().dataDir, "app_xwalkcore"));
    }

    private static void deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder's contents go first, because File.delete fails on a folder that is not
            // empty.
            if (file.isDirectory()) {
                deleteFilesInDir(file);
            }
            // The boolean result is not checked, so a failed delete passes silently.
            file.delete();
        }
    }
}
