/*
 * Stand-in for the HTTP library's BitmapConfig (org.kymjs.kjframe.bitmap), written from its
 * callers: the settings of a KJBitmap.
 */
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {

    /**
     * Whether KJBitmap logs its loads.
     */
    public static boolean isDEBUG;
}
