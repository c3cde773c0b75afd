/*
 * Looks up resource ids by name at run time in the app's own package. Each typed helper passes its
 * type constant to getResource. The class also reads the screen width and height in pixels from
 * the display metrics.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResourceUtils {
    private static final String R = "";
    public static final String DRAWABLE = "drawable";
    public static final String ID = "id";
    public static final String LAYOUT = "layout";
    public static final String STYLE = "style";
    public static final String STRING = "string";
    public static final String ANIM = "anim";

    public static int getResource(Context context, String type, String name) {
        int resId = 0;
        try {
            // getIdentifier returns 0 when nothing matches. A thrown exception is printed and also
            // yields 0, so callers should treat 0 as not found.
            resId = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static int getAnimResource(Context context, String name) {
        return getResource(context, ANIM, name);
    }

    public static int getDrawableResource(Context context, String name) {
        return getResource(context, DRAWABLE, name);
    }

    public static int getIdResource(Context context, String name) {
        return getResource(context, ID, name);
    }

    public static int getLayoutResource(Context context, String name) {
        return getResource(context, LAYOUT, name);
    }

    public static int getStyleResource(Context context, String name) {
        return getResource(context, STYLE, name);
    }

    public static int getStringResource(Context context, String name) {
        return getResource(context, STRING, name);
    }

    public static int getWidth(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Both size methods return pixels from the current display metrics, which follow the
        // current orientation.
        return dm.widthPixels;
    }

    public static int geHeight(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }
}
