/*
 * Crops the largest centred square from a bitmap and scales it to the given edge length.
 */
package com.renledex.browser.game7724.utils;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 从中间截取最大的正方形，并缩放为edgeLength×edgeLength
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        // Example: a 400×300 bitmap gives side 300 and a crop starting at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
        // The final true turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }
}
