/*
 * Stand-in for the utility library's TimeUtils (com.blankj.utilcode.utils), written from its
 * callers: formats a time in milliseconds in the local time zone.
 */
package com.blankj.utilcode.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 2017-06-01 20:30:00
     */
    public static String millis2String(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 2017-06-01
     */
    public static String millis2StringYYMM(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 20:30
     */
    public static String millis2StringTime(long millis) {
        return format(millis, "HH:mm");
    }

    /**
     * 06-01 20:30
     */
    public static String millis2StringMonthTime(long millis) {
        return format(millis, "MM-dd HH:mm");
    }
}
