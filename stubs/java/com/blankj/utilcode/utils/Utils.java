/*
 * Stand-in for the utility library's Utils (com.blankj.utilcode.utils), written from its callers:
 * keeps the application context for the other utilities.
 */
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
