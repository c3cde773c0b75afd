/*
 * Reports whether ConnectivityManager has an active network that is currently connected; this says
 * nothing about whether a particular server can be reached.
 */
package com.renledex.browser.game7724.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class Network {

    public static boolean isAvailiable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
