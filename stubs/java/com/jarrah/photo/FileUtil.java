/*
 * Stand-in for the photo-picker library's FileUtil (com.jarrah.photo), written from its callers:
 * the file a camera shot is written to.
 */
package com.jarrah.photo;

import android.content.Context;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * @return a new file for one camera shot, in the app's external pictures folder (its files
     * folder when there is no external storage)
     */
    public static File getCaptureFile(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
    }
}
