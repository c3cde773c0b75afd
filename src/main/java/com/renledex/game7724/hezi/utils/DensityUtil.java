/*
 * Converts between dp and pixels using the screen density from a Context.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;

/**
 * 密度转换
 */
public final class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // A null context yields 0 instead of throwing.
        if(context==null){
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 11 dp gives 16.5 + 0.5
        // = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        if(context==null){
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
