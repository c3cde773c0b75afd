/*
 * Stand-in for the utility library's ScreenUtils (com.blankj.utilcode.utils), written from its
 * callers: the screen size in pixels.
 */
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
