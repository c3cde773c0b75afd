/*
 * Static Gson helpers return null instead of throwing when conversion fails. One shared Gson built
 * at class load serves most calls. The list overload builds a new Gson on each call so it can
 * apply exclusion strategies. getInstance hands out a lazily built singleton, though every
 * conversion method is static.
 */
package com.renledex.browser.game7724.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renledex.browser.game7724.base.Log;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    private static final String TAG = "GsonUtils";
    /**
     * Volatile so the double-checked getInstance never exposes a partly built instance to another
     * thread.
     */
    private static volatile GsonUtils instance;

    private static Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    public static <T> String toJson(T t, Type typeOfT) {
        String result = null;
        try {
            // On failure this overload prints the stack trace instead of logging a warning and
            // returns null.
            result = gson.toJson(t, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toJson(List<?> list, Type typeOfT, ExclusionStrategy... strategies) {
        String result = null;
        // With no strategies passed, this behaves like a plain default Gson.
        Gson gson = new GsonBuilder().setExclusionStrategies(strategies).create();
        try {
            result = gson.toJson(list, typeOfT);
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
        return result;
    }

    /**
     * Example: malformed JSON such as "{bad" logs a warning and returns null; a null json string
     * also yields null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
        return t;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
        return t;
    }
}
