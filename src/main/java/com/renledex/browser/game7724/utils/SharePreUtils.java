/*
 * Reads and writes the app's private SharedPreferences, mostly in one fixed file, game7724, plus
 * overloads that take any file name. The cache-named methods open that same file as the plain
 * ones. A key written through setStringPreference is therefore visible through
 * getCacheStringPreference, and the reverse also holds. Getters log exceptions and return a
 * default; setters commit synchronously.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreUtils {
  public static final String SP_FILE_NAME = "game7724";
  public static SharedPreferences getSharePreferences(Context context) {
    return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
  }
  
  /**
   * Returns the same file as getSharePreferences; there is no separate cache store.
   */
  public static SharedPreferences getCacheSharePreferences(Context context){
    return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
  }

  public static String getStringPreference(Context context, String key) {
    // An absent key and a read failure both produce the empty string, so callers cannot tell them
    // apart.
    String v = "";
    try {
      v = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return v;
  }

  public static String getCacheStringPreference(Context context, String key) {
    String v = "";
    try {
      v = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    } catch (Exception e) {
      e.printStackTrace();

    }

    return v;
  }
  
  public static boolean getCacheBooleanPreference(Context context, String key, boolean defaultValue) {
    boolean v = defaultValue;
    try {
      v = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return v;
  }
  
  public static void setStringPreference(Context context, String key, String value) {
    // Writes through commit, which blocks until the value is on disk. The success flag is dropped.
    context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
  }
  
  public static void setCacheStringPreference(Context context, String key, String value) {
    context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
  }
  
  public static long getCacheLongPreference(Context context, String key) {
    // Zero serves both as the default for a missing key and as the result after a failure.
    long result = 0;
    try {
      result = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getLong(key, result);
    } catch (Exception e) {
    	e.printStackTrace();
    }

    return result;
  }
  
  public static void setCacheLongPreference(Context context, String key, long value) {
    context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
  }
  
  // 将所有以 key 开头的键的值置为空字符串
  public static void deleteCacheKeyLikePreference(Context context, String key) {
    try {
      SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
      // Editor changes apply only at commit, so the puts inside the loop do not modify the key set
      // being iterated.
      Set<String> keylist = sp.getAll().keySet();
      SharedPreferences.Editor editor = sp.edit();
      for (String k : keylist) {
        // Prefix match: with key "list_", both "list_1" and "list_2" are blanked. A null key
        // throws inside the try, the exception is logged, and nothing is written.
        if (k.startsWith(key)) {
          // A matching entry of any type is replaced by a string. A later getCacheLongPreference
          // or getCacheBooleanPreference on that key then falls into its catch and returns the
          // default.
          editor.putString(k, "");
        } 
      }
      editor.commit();
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }
  
  public static boolean contains(Context context, String name, String key) {
    // From here on the methods take an explicit file name, which may differ from SP_FILE_NAME.
    return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
  }

  public static void remove(Context context, String name, String key) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).commit();
  }

  public static SharedPreferences getSharePreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static String getStringPreference(Context context, String name, String key, String defaultValue) {
    String v = defaultValue;
    try {
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    } catch (Exception e) {
    	e.printStackTrace();
    }

    return v;
  }

  public static void setStringPreference(Context context, String name, String key, String value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
  }
  
  public static boolean getBooleanPreference(Context context, String name, String key, boolean defaultValue) {
    boolean v = defaultValue;
    try {
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    } catch (Exception e) {
    	e.printStackTrace();
    }

    return v;
  }

  public static void setBooleanPreference(Context context, String name, String key, boolean value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
  }
  
  public static int getIntPreference(Context context, String name, String key, int defaultValue) {
    int v = defaultValue;
    try {
      v = context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    } catch (Exception e) {
    	e.printStackTrace();
    }

    return v;
  }

  public static void setIntPreference(Context context, String name, String key, int value) {
    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
  }
}
