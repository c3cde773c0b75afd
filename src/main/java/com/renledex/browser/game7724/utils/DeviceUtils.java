/*
 * Static device helpers that hide the soft keyboard for an Activity's window and check whether an
 * active network is available. They also read the telephony device id and build a path for logo
 * files on external storage or in the app cache.
 */
package com.renledex.browser.game7724.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renledex.browser.game7724.base.Game7724Application;

public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * The context must be an Activity; if its decor view has not been created yet, nothing
     * happens.
     */
    public static void hideSoftKeyboard(Context context) {
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns false when there is no active network, otherwise whether that network reports itself
     * available.
     */
    public static boolean isConnectNet(Context context) {
        boolean netSataus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
        if (connectivityManager.getActiveNetworkInfo() != null) {
            netSataus = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        return netSataus;
    }

    public static String getUniqueId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // String concatenation turns the device id into a string; getCcId below returns the same
        // value.
        return "" + tm.getDeviceId();
    }


    public static String getCcId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return "" + tm.getDeviceId();
    }

    /**
     * Example: with external storage mounted this yields the external root plus "/pipawlogo",
     * otherwise the cache directory plus "/pipawlogo"; only the path is built, no directory is
     * created.
     */
    public static String getFileLogoPath() {
        String fileLogoPath;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            fileLogoPath = Environment.getExternalStorageDirectory().getPath() + "/pipawlogo";
        } else {
            fileLogoPath = Game7724Application.context.getCacheDir().getPath() + "/pipawlogo";
        }
        return fileLogoPath;
    }
}
