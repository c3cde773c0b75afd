/*
 * Sets the status bar of an activity to the app's status-bar colour.
 */
package com.renledex.browser.newfram.utils.tab;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.renledex.browser.R;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    /**
     * 状态栏着色为主题状态栏色
     */
    public static void initSystemBar(Activity activity) {
        // Window.setStatusBarColor exists from API 21, so callers must run on at least that level.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.main_statusbar_color));
    }
}
