/*
 * Turns a Unix timestamp in seconds into a relative "ago" label in seconds, minutes, hours or
 * days.
 */
package com.renledex.game7724.hezi.utils;

public final class TimeUtil {
    /**
     * 功能描述: 格式化时间
     * time : 时间戳
     */
    public static String formatTime(int time) {
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        // Units use floor division, so 7200 seconds gives 7200/3600 = "2小时前". A future timestamp
        // gives a negative count, which falls into the under-60 seconds branch.
        int ctime = nowTime - time;
        if (ctime < 60) {
            return ctime + "秒前";
        } else if (ctime < 3600) {
            return ctime / 60 + "分钟前";
        } else if (ctime < 86400) {
            return ctime / 3600 + "小时前";
        } else {
            return ctime / 86400 + "天前";
        }
    }
}
