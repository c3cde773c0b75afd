/*
 * Forwards debug, error and warning logs to android.util.Log, but only in debug builds. In release
 * builds every call does nothing, though callers still build their message arguments. isLoggable
 * lets them skip that work.
 */
package com.renledex.browser.game7724.base;

import com.renledex.browser.BuildConfig;

/**
 * 日志，仅在调试包中输出
 */
public class Log {
    /**
     * Fixed by the build type and read once when the class loads.
     */
    private static final boolean LOGGABLE = BuildConfig.DEBUG;

    public static boolean isLoggable() {
        return LOGGABLE;
    }

    public static void d(String tag, String msg) {
        if (LOGGABLE) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LOGGABLE) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGGABLE) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOGGABLE) {
            android.util.Log.w(tag, msg, tr);
        }
    }
}
