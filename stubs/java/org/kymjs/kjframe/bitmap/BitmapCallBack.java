/*
 * Stand-in for the HTTP library's BitmapCallBack (org.kymjs.kjframe.bitmap), written from its
 * callers: told on the main thread when KJBitmap has shown an image.
 */
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapCallBack {

    public void onSuccess(Bitmap bitmap) {
    }
}
