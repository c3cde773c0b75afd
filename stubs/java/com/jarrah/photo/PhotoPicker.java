/*
 * Stand-in for the photo-picker library's PhotoPicker (com.jarrah.photo), written from its
 * callers: picks a photo through the system picker, hands back its file path, and crops a photo
 * through the system crop activity, whose result carries the cropped bitmap in the "data" extra.
 */
package com.jarrah.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPicker {

    private PhotoPicker() {
    }

    /**
     * Opens the gallery; without one, any picker of images.
     */
    public static void launchGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @return the file path of the photo the picker answered with; a photo with no path of its own
     * is copied into the cache folder first. Null when it can't be read.
     */
    public static String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Crops the photo to a 300 x 300 square.
     *
     * @param freeStyle whether the crop frame may take any shape instead of a square
     */
    public static void startCrop(Activity activity, String path, int requestCode, boolean freeStyle) {
        crop(activity, path, requestCode, freeStyle, 1, 1, 300, 300);
    }

    /**
     * Crops a background photo to 640 x 320 (2:1).
     *
     * @param freeStyle whether the crop frame may take any shape instead of 2:1
     */
    public static void startBgCrop(Activity activity, String path, int requestCode, boolean freeStyle) {
        crop(activity, path, requestCode, freeStyle, 2, 1, 640, 320);
    }

    private static void crop(Activity activity, String path, int requestCode, boolean freeStyle,
                             int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (!freeStyle) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
