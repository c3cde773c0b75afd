/*
 * Resolves Android resource ids at runtime by name, using reflection on the app's generated R
 * inner classes. The class name is the context's package name plus ".R$" plus the resource type.
 * For example, package "a.b" with DRAWABLE gives "a.b.R$drawable". The typed getters all delegate
 * to getResource. getResource returns 0 whenever the class or the field cannot be found or read.
 */
package com.renledex.providers.downloads;

import android.content.Context;

public class ResourceUtils {
    private static final String R = ".R$";
    public static final String DRAWABLE = R + "drawable";
    public static final String STRING = R + "string";
    public static final String ID = R + "id";
    public static final String ANIM = R + "anim";
    public static final String LAYOUT = R + "layout";
    public static final String STYLE = R + "style";

    public static int getResource(Context context, String resType, String key) {
        int i = 0;
        Class<?> clazz;
        try {
            // The package name must match the package of the generated R class, or the lookup
            // fails and 0 is returned.
            clazz = Class.forName(context.getPackageName() + resType);
            Object instance = clazz.newInstance();
            i = clazz.getDeclaredField(key).getInt(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static int getAnimResource(Context context, String key) {
        return getResource(context, ANIM, key);
    }

    public static int getDrawableResource(Context context, String key) {
        return getResource(context, DRAWABLE, key);
    }

    public static int getIdResource(Context context, String key) {
        return getResource(context, ID, key);
    }

    public static int getLayoutResource(Context context, String key) {
        return getResource(context, LAYOUT, key);
    }

    public static int getStyleResource(Context context, String key) {
        return getResource(context, STYLE, key);
    }

    public static int getStringResource(Context context, String key) {
        return getResource(context, STRING, key);
    }
}
