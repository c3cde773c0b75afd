/*
 * Process-wide singleton holding recently used drawables keyed by URL, created lazily with the
 * same double-checked locking as DownloadSdk.
 */
package com.renledex.game7724.hezi;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.renledex.game7724.hezi.utils.LogHelper;

public final class ImageLruCache {

    private static volatile ImageLruCache instance;
    private LruCache<String, Drawable> imageCache;

    private ImageLruCache() {
        LogHelper.e("ImageLruCache", "========create");
        // The default LruCache sizeOf counts each entry as 1, so the cache keeps at most 20
        // drawables and evicts the least recently used beyond that.
        imageCache = new LruCache<String, Drawable>(20);
    }

    public static ImageLruCache getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (ImageLruCache.class) {
                if (instance == null) {
                    instance = new ImageLruCache();
                }
            }
            return instance;
        }
    }


    public Drawable getDrawable(String url) {
        // Null or blank URLs are never stored, so they always read as a miss.
        if (url != null && !url.trim().isEmpty()) {
            return imageCache.get(url);
        } else {
            return null;
        }
    }

    public void putDrawable(String url, Drawable drawable) {
        // Null drawables are skipped, since LruCache rejects null keys and values.
        if (url != null && !url.trim().isEmpty() && drawable != null) {
            imageCache.put(url, drawable);
        }
    }

    public void clear() {
        imageCache.evictAll();
    }
}
