/*
 * Keeps the application context in a static field for global use; it stays null until onCreate
 * runs.
 */
package com.renledex.browser.game7724.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，提供全局Context
 */
public class Game7724Application extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
