package com.renledex.game7724.hezi.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the hezi downloads are kept: hezhi/download on external storage.
 */
public class ConfigUtil {

    private static final String DIR_DOWNLOAD = "hezhi/download";

    public static File getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_DOWNLOAD);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
