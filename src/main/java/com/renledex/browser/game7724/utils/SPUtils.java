/*
 * Thin static wrappers over the app's private SharedPreferences files, where every call names the
 * file explicitly. Readers and writers therefore only see each other's data when they pass the
 * same name. Getters fall back to the caller's default on any failure, and setters write
 * synchronously with commit.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

  public static final String FIRST_CLEAR_COOKIES = "first_clear_cookies";

  public static final String WELCOME_LOAD_FIRST = "welcome_load_first";
  public static final String INVITATION_SHARE_UID = "INVITATION_SHARE_UID";
  /**
   * 默认偏好名称
   */
  public static final String DEFAULT_SP_NAME = "game7724_default";

  public static SharedPreferences getSharedPreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static String getStringPreference(Context context, String name, String key, String defaultValue) {
    String v = defaultValue;
    try {
      // Any exception is swallowed and the supplied default is returned instead. For example, a
      // ClassCastException is thrown when the key holds a non-string value.
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    } catch (Exception e) {}

    return v;
  }

  public static void setStringPreference(Context context, String name, String key, String value) {
    // commit() writes to disk before returning, so this blocks the calling thread. Its success
    // flag is not passed back to the caller.
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
  }

  public static int getIntPreference(Context context, String name, String key, int defaultValue) {
    int v = defaultValue;
    try {
      // Same fallback as the string getter: a missing key and a stored value of another type both
      // yield defaultValue.
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    } catch (Exception e) {}

    return v;
  }

  public static void setIntPreference(Context context, String name, String key, int value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
  }

  public static long getLongPreference(Context context, String name, String key, long defaultValue) {
    long v = defaultValue;
    try {
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defaultValue);
    } catch (Exception e) {}

    return v;
  }

  public static void setLongPreference(Context context, String name, String key, long value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
  }

  public static boolean getBooleanPreference(Context context, String name, String key, boolean defaultValue) {
    boolean v = defaultValue;
    try {
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    } catch (Exception e) {}

    return v;
  }

  public static void setBooleanPreference(Context context, String name, String key, boolean value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
  }

  public static void remove(Context context, String name, String key) {
    // Removing an absent key is harmless. Afterwards the typed getters return their default for
    // that key.
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).commit();
  }

  public static void registerOnSharedPreferenceChangeListener(Context context, String name,
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    // The listener fires only for changes made through the file of this name. Unregister with the
    // same name and the same listener instance.
    context.getSharedPreferences(name, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
  }

  public static void unregisterOnSharedPreferenceChangeListener(Context context, String name,
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
  }

}
