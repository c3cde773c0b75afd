/*
 * Static helpers that read, write and remove typed values in a named SharedPreferences file opened
 * in private mode; each call takes a context, the file name and a key. Getters never throw: any
 * exception is logged and the default returned. Setters write with commit(), synchronously, and
 * let exceptions propagate.
 */
package com.renledex.browser.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.renledex.game7724.hezi.utils.LogHelper;

public class SPUtils {

    private static final String TAG = LogHelper.makeTag(SPUtils.class);

    /**
     * Gives access to the whole file, for example to batch several edits into one commit.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);

    }

    /**
     * If the key holds a value of another type, getString throws ClassCastException; the catch
     * turns that into defValue, so a stored int 5 read here yields defValue.
     */
    public static String getStringPreference(Context context, String name, String key, String defValue) {
        String value = defValue;
        try {
            value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return value;
    }

    public static void setStringPreference(Context context, String name, String key, String value) {
         // commit() blocks the calling thread until written, and its boolean result is dropped, so
         // a failed write goes unreported.
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Same pattern as getStringPreference: a type mismatch or other exception yields defValue.
     */
    public static int getIntPreference(Context context, String name, String key, int defValue) {
        int value = defValue;
        try {
            value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return value;
    }

    public static void setIntPreference(Context context, String name, String key, int value) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static long getLongPreference(Context context, String name, String key, long defValue) {
        long value = defValue;
        try {
            value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return value;
    }

    public static void setLongPreference(Context context, String name, String key, long value) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String name, String key, boolean defValue) {
        boolean value = defValue;
        try {
            value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return value;
    }

    public static void setBooleanPreference(Context context, String name, String key, boolean value) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void remove(Context context, String name, String key) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * SharedPreferences keeps listeners only weakly, so the caller must hold its own reference to
     * callback or it may stop firing.
     */
    public static void registerOnSharedPreferenceChangeListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener callback) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(callback);
    }

    /**
     * Pass the same callback instance that was registered; the same name gives the same
     * SharedPreferences object within a process.
     */
    public static void unregisterOnSharedPreferenceChangeListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener callback) {
         context.getSharedPreferences(name, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(callback);
    }
}
