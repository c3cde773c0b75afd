/*
 * Stand-in for the utility library's ImageUtils (com.blankj.utilcode.utils), written from its
 * callers: reading, scaling, compressing, watermarking and saving bitmaps.
 */
package com.blankj.utilcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap getBitmap(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmap(String filePath) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    /**
     * Saves the bitmap to the path, making its folders first.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        if (src == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at the given quality (0-100) and decodes it again.
     */
    public static Bitmap compressByQuality(Bitmap src, int quality) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight) {
        return scale(src, newWidth, newHeight);
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        if (src == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    /**
     * Cuts the largest centred circle out of the bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap src) {
        if (src == null) {
            return null;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap ret = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (src.getWidth() - size) / 2;
        int top = (src.getHeight() - size) / 2;
        canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return ret;
    }

    /**
     * Draws the watermark onto a copy of src with its top left corner at (x, y).
     *
     * @param alpha 0 (invisible) to 255 (opaque)
     */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap watermark, int x, int y, int alpha) {
        if (src == null) {
            return null;
        }
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(alpha);
            new Canvas(ret).drawBitmap(watermark, x, y, paint);
        }
        return ret;
    }

    /**
     * Writes the text onto a copy of src, its top left corner at (x, y).
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, int x, int y) {
        return drawText(src, content, textSize, color, x, y, Paint.Align.LEFT);
    }

    /**
     * Writes the text onto a copy of src, centred on centerX with its top at y.
     *
     * @param recycle whether src is recycled afterwards
     */
    public static Bitmap addTextWatermarkCenter(Bitmap src, String content, int textSize, int color, int centerX,
                                                int y, boolean recycle) {
        Bitmap ret = drawText(src, content, textSize, color, centerX, y, Paint.Align.CENTER);
        if (recycle && src != null && ret != src) {
            src.recycle();
        }
        return ret;
    }

    private static Bitmap drawText(Bitmap src, String content, int textSize, int color, int x, int y,
                                   Paint.Align align) {
        if (src == null) {
            return null;
        }
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        if (content != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setTextAlign(align);
            new Canvas(ret).drawText(content, x, y - paint.ascent(), paint);
        }
        return ret;
    }
}
