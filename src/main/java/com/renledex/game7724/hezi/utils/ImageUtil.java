/*
 * Bitmap helpers: turning a Drawable into a Bitmap, encoding a Bitmap as PNG bytes, cropping a
 * Bitmap to a centred circle, and compositing a close button over the top right corner of an image
 * on an enlarged canvas.
 */
package com.renledex.game7724.hezi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类
 */
public final class ImageUtil {

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // 取 drawable 的长宽
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        // Drawables with no intrinsic size report -1, so both sides are raised to at least 1 pixel
        // for createBitmap.
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own backing Bitmap, not a new one.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            bitmap = Bitmap.createBitmap(w, h, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // Setting bounds to the bitmap size makes the drawable fill the whole canvas when
            // drawn.
            drawable.setBounds(0, 0, w, h);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap toCircleImage(Bitmap _source) {
        if (_source == null) {
            return null;
        }
        // The largest centred square is kept: a 300 by 200 source gives min 200, x 50 and y 0.
        int min = Math.min(_source.getWidth(), _source.getHeight());
        //裁剪
        int x = (_source.getWidth() - min) / 2;
        int y = (_source.getHeight() - min) / 2;
        Bitmap source = Bitmap.createBitmap(_source, x, y, min, min);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //圆角处理
        Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        // The CLAMP shader paints the cropped square's pixels inside a circle of radius min / 2 on
        // a transparent ARGB_8888 target, so the corners stay clear.
        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, min / 2, paint);
        return target;
    }

    public static Bitmap putCloseBitmapToUp(Bitmap src, Bitmap closeBtm) {
        // If either bitmap is missing or recycled, the source is returned unchanged rather than a
        // new bitmap.
        if(src==null||src.isRecycled()||closeBtm==null||closeBtm.isRecycled()){
            return src;
        }
        // The canvas grows by half the close button on the right and on top: a 100 by 100 source
        // with a 40 by 40 button gives 120 by 120.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth()+closeBtm.getWidth()/2, src.getHeight()+closeBtm.getHeight()/2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The source shifts down by half the button's height, 20 in that example, to make room
        // above it.
        canvas.drawBitmap(src, 0, closeBtm.getHeight()/2, null);
        // The button is placed at x 80 and y 0, so its centre falls on the source's top right
        // corner.
        canvas.drawBitmap(closeBtm, src.getWidth()-closeBtm.getWidth()/2, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }
}
