/*
 * Converts between Date and text: yyyy-MM-dd strings, patterns the caller chooses, and Unix
 * timestamps in seconds. compare_date builds on stringToDate and treats an unparseable side as
 * equal. Each call makes its own SimpleDateFormat, so no formatter instance is shared between
 * calls.
 */
package com.renledex.browser.game7724.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具，日期字符串默认格式yyyy-MM-dd
 */
public class DateUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static Date stringToDate(String date) {
        try {
            // Surrounding spaces are trimmed first. Text that does not parse prints a stack trace
            // and yields null.
            return new SimpleDateFormat(DATE_FORMAT).parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * format为null时用yyyy-MM-dd
     */
    public static String getStringFromDate(String format, Date date) {
        return new SimpleDateFormat(format == null ? DATE_FORMAT : format).format(date);
    }

    /**
     * 比较两个yyyy-MM-dd日期：date1晚于date2返回1，早于返回-1，相同或无法解析返回0
     */
    public static int compare_date(String date1, String date2) {
        Date d1 = stringToDate(date1);
        Date d2 = stringToDate(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Date.compareTo gives -1, 0 or 1, so a later day in date1 gives 1.
        return d1.compareTo(d2);
    }

    /**
     * 秒级时间戳格式化，format为null时用yyyy-MM-dd HH:mm
     */
    public static String getFormatDateWithTime(String time, String format) {
        // Seconds times 1000 give the milliseconds Date expects. For example, "60" is one minute
        // after the epoch, shown in the device's time zone.
        Date date = new Date(Long.parseLong(time.trim()) * 1000);
        return new SimpleDateFormat(format == null ? DATE_TIME_FORMAT : format).format(date);
    }
}
