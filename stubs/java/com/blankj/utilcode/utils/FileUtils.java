/*
 * Stand-in for the utility library's FileUtils (com.blankj.utilcode.utils), written from its
 * callers: files by path, deleting files and emptying folders.
 */
package com.blankj.utilcode.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * @return the file, or null for an empty path
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean deleteFile(String srcFilePath) {
        File file = getFileByPath(srcFilePath);
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes everything inside the folder, sub-folders included, and keeps the folder.
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!deleteFilesInDir(file) || !file.delete()) {
                        return false;
                    }
                } else if (!file.delete()) {
                    return false;
                }
            }
        }
        return true;
    }
}
