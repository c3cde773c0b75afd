/*
 * Each call builds a HomeUpdate for the activity and checks AppConf.URL_GIFT_UPDATE for a newer
 * version.
 */
package com.renledex.browser.game7724.base;

import android.app.Activity;

import com.renledex.browser.game7724.update.HomeUpdate;

/**
 * 系统初始化：在主页面上检查新版本，有新版本时弹出升级提示
 */
public class Game7724System {

    public static void init(Activity activity) {
        new HomeUpdate(activity).checkUpdate(AppConf.URL_GIFT_UPDATE);
    }
}
