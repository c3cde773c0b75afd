package com.renledex.browser.game7724.egret.utils;

import android.util.Log;

/**
 * Log of the Egret pages. Level 0 logs nothing; 1 and above log debug lines.
 */
public class LogUtil {

    private static int LEVEL = 0;

    public static void setLEVEL(int level) {
        LEVEL = level;
    }

    public static void d(String tag, String msg) {
        if (LEVEL > 0) {
            Log.d(tag, msg);
        }
    }
}
