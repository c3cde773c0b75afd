/*
 * A lazily created wrapper around one shared KJBitmap loads images into views with placeholder
 * drawables. Both the wrapper and the loader are static. Each display and save method rebuilds
 * them through getInstance if they are missing, while getBitmapByUrl and removeCache do nothing
 * until a loader exists. clear() empties the cache and drops both references, so the next display
 * call starts with a fresh loader.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.Log;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

public class DasBitmap {

    /**
     * Shared loader; null before the first getInstance call and after clear.
     */
    static KJBitmap kjBitmap;

    static DasBitmap dasBitmap;

    /**
     * The static debug flag of BitmapConfig is copied from the log setting each time a new loader
     * is built.
     */
    public static DasBitmap getInstance() {
        if (dasBitmap == null) {
            dasBitmap = new DasBitmap();
            BitmapConfig bitmapConfig = new BitmapConfig();
            BitmapConfig.isDEBUG = Log.isLoggable();
            kjBitmap = new KJBitmap(bitmapConfig);
        }
        return dasBitmap;
    }

    public void display(View imageView, String imageUrl) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert (kjBitmap != null);
        // Passes ic_logo as the placeholder drawable for small images.
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.ic_logo);
    }

    public void displayBig(View imageView, String imageUrl) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert (kjBitmap != null);
        // Same as display but with lunb_default as the placeholder, for large images.
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, R.drawable.lunb_default);
    }

    public void displayBig(View imageView, String imageUrl, int resId) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert (kjBitmap != null);
        kjBitmap.displayWithLoadBitmap(imageView, imageUrl, resId);
    }

    public void display(View imageView, String imageUrl, BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert (kjBitmap != null);
        // Delegates with width and height of 0, so the callback variant always uses ic_logo as the
        // placeholder.
        display(imageView, imageUrl, 0, 0, callBack);
    }

    public void display(View imageView, String imageUrl, int imageWidth,
                        int imageHeight, BitmapCallBack callBack) {
        if (kjBitmap == null) {
            getInstance();
        }
        assert (kjBitmap != null);
        kjBitmap.display(imageView, imageUrl, R.drawable.ic_logo, imageWidth, imageHeight, callBack);
    }

    public void clear() {
        if (kjBitmap != null) {
            kjBitmap.cleanCache();
            kjBitmap = null;
            dasBitmap = null;
        }
    }

    public Bitmap getBitmapByUrl(String url) {
        Bitmap bitmap = null;
        if (kjBitmap != null) {
            // Reads KJBitmap's static memory cache only once a loader exists; returns null before
            // that or on a cache miss.
            bitmap = KJBitmap.getMemoryCache(url);
        }
        return bitmap;
    }

    public void removeCache(String key) {
        if (kjBitmap != null)
            kjBitmap.removeCache(key);
    }

    public void saveImage(Context cxt, String imgUrl, String savePath) {
        if (kjBitmap == null)
            getInstance();
        assert (kjBitmap != null);
        kjBitmap.saveImage(cxt, imgUrl, savePath);

    }
}
