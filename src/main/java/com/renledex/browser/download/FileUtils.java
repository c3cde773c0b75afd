package com.renledex.browser.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 下载文件工具
 */
public class FileUtils {

    /**
     * Opens a downloaded file with the app for its type; an APK opens the installer. file is a file
     * path or a "file://" URI.
     */
    public static void openFile(Context context, String file) {
        Uri uri = file.startsWith("file://") ? Uri.parse(file) : Uri.fromFile(new File(file));
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase();
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
