/*
 * Stand-in for the HTTP library's KJBitmap (org.kymjs.kjframe), written from its callers: shows
 * images from URLs in views through Glide (an ImageView's image, any other view's background),
 * keeps the bitmaps it showed in a memory cache, and saves images to files.
 */
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.bitmap.BitmapConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class KJBitmap {

    private static final String TAG = "KJBitmap";

    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * The only setting, BitmapConfig.isDEBUG, is static.
     */
    public KJBitmap(BitmapConfig config) {
    }

    public void displayWithLoadBitmap(View view, String url, int loadBitmapRes) {
        display(view, url, loadBitmapRes, 0, 0, null);
    }

    /**
     * Shows the loadBitmapRes image until the one at url has loaded.
     *
     * @param width  width to load the image at, 0 for its own
     * @param height height to load the image at, 0 for its own
     */
    public void display(View view, final String url, int loadBitmapRes, int width, int height,
                        final BitmapCallBack callBack) {
        Bitmap cached = url == null ? null : MEMORY_CACHE.get(url);
        if (cached != null) {
            show(view, new BitmapDrawable(view.getResources(), cached));
            if (callBack != null) {
                callBack.onSuccess(cached);
            }
            return;
        }
        if (BitmapConfig.isDEBUG) {
            Log.d(TAG, "load " + url);
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(view.getContext()).load(url).asBitmap()
                .placeholder(loadBitmapRes);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(new ViewTarget<View, Bitmap>(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null) {
                    show(getView(), placeholder);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide hands the placeholder here when there is no url
                if (errorDrawable != null) {
                    show(getView(), errorDrawable);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                MEMORY_CACHE.put(url, resource);
                show(getView(), new BitmapDrawable(getView().getResources(), resource));
                if (callBack != null) {
                    callBack.onSuccess(resource);
                }
            }
        });
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * @return the bitmap shown for url, or null when it is not in the memory cache
     */
    public static Bitmap getMemoryCache(String url) {
        return MEMORY_CACHE.get(url);
    }

    public void removeCache(String url) {
        MEMORY_CACHE.remove(url);
    }

    public void cleanCache() {
        MEMORY_CACHE.evictAll();
    }

    /**
     * Downloads the image at url and writes it to path.
     */
    public void saveImage(Context cxt, String url, final String path) {
        Glide.with(cxt).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    File target = new File(path);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    in = new FileInputStream(resource);
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "saveImage " + path, e);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
    }
}
