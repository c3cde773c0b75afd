/* Stand-in for the Umeng share SDK: the image attached to a share, from a resource or a bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private int resId;
    private Bitmap bitmap;

    /**
     * Keeps the id only: callers build this in field initialisers, before the context is ready.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
