/*
 * Wraps android.util.Log so every message gets a common tag prefix and a value prefix, and so that
 * logging can be switched off globally. When the public DBG flag is false, each logging method
 * does nothing and returns -1; otherwise it returns whatever Log returns. isLoggable and
 * getStackTraceString pass straight through regardless of DBG.
 */
package com.renledex.game7724.hezi.utils;

import android.util.Log;

/**
 * the tool for printing log
 */
public class LogHelper {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    /**
     * Mutable at runtime and read on every call, so changing it takes effect immediately for all
     * callers.
     */
    public static boolean DBG = true;
    private static final String PREFIX_TAG = "apk_download_";
    private static final String PREFIX_VALUE = "=====>>";

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static int v(String subTag, String info, Throwable tr) {
        return DBG ? android.util.Log.v(wrapTag(subTag), wrapInfo(info), tr) : -1;
    }

    public static int v(String subTag, String info) {
        return DBG ? android.util.Log.v(wrapTag(subTag), wrapInfo(info)) : -1;
    }

    public static int d(String subTag, String info, Throwable tr) {
        return DBG ? android.util.Log.d(wrapTag(subTag), wrapInfo(info), tr) : -1;
    }

    /**
     * Logs the name of the calling method by taking index 3 of the current stack as the caller's
     * frame. The tag is the bare prefix plus subTag, without the brackets wrapTag adds. Any
     * failure while reading the stack is logged as a warning instead.
     */
    public static void d(String subTag) {
        if (DBG) {
            try {
                String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
                android.util.Log.d(PREFIX_TAG + subTag, PREFIX_VALUE + methodName);
            } catch (Exception e) {
                w(subTag, e);
            }
        }
    }

    public static int d(String subTag, String info) {
        return DBG ? android.util.Log.d(wrapTag(subTag), wrapInfo(info)) : -1;
    }

    public static int i(String subTag, String info) {
        return DBG ? android.util.Log.i(wrapTag(subTag), wrapInfo(info)) : -1;
    }

    public static int i(String subTag, String info, Throwable tr) {
        return DBG ? android.util.Log.i(wrapTag(subTag), wrapInfo(info), tr) : -1;
    }

    public static int w(String subTag, String info) {
        return DBG ? android.util.Log.w(wrapTag(subTag), wrapInfo(info)) : -1;
    }

    public static int w(String subTag, String info, Throwable tr) {
        return DBG ? android.util.Log.w(wrapTag(subTag), wrapInfo(info), tr) : -1;
    }

    public static boolean isLoggable(String subTag, int level) {
        return android.util.Log.isLoggable(wrapTag(subTag), level);
    }

    public static int w(String subTag, Throwable tr) {
        return DBG ? android.util.Log.w(wrapTag(subTag), tr) : -1;
    }

    public static int e(String subTag, String info) {
        return DBG ? android.util.Log.e(wrapTag(subTag), wrapInfo(info)) : -1;
    }

    public static int e(String subTag, String info, Throwable tr) {
        return DBG ? android.util.Log.e(wrapTag(subTag), wrapInfo(info), tr) : -1;
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * A blank or null subTag gives "[apk_download_]". Because the prefix already ends in an
     * underscore, subTag "Net" gives "[apk_download__Net]" with two underscores.
     */
    private static String wrapTag(String subTag) {
        return (subTag == null || subTag.trim().isEmpty()) ? "[" + PREFIX_TAG + "]" :
                "[" + PREFIX_TAG + "_" + subTag + "]";
    }

    /**
     * A null info becomes the literal text "null" after the prefix, through string concatenation.
     */
    private static String wrapInfo(String subInfo) {
        return PREFIX_VALUE + subInfo;
    }
}
