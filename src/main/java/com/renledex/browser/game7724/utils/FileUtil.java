/*
 * Stores one object per file with Java serialization, reads it back, and deletes such files.
 * readFromLocal and serialize2Local share only the path, so the caller casts the read object to
 * the type it wrote. A non-Serializable object or any I/O failure only prints a stack trace and is
 * never thrown.
 */
package com.renledex.browser.game7724.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化到本地文件
 */
public class FileUtil {

    /**
     * 读取序列化的对象；文件不存在或读取失败时返回null
     */
    public static Object readFromLocal(String path) {
        // A missing file yields null just like a failed read, so callers cannot tell the two
        // apart.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream it wraps. The file
            // stream is closed directly only when the ObjectInputStream was never built, for
            // example when the header of an empty or damaged file fails to read.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 序列化对象到本地文件，覆盖原文件
     */
    public static void serialize2Local(Object obj, String path) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file at path before the object is written.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // Returns false both when no file was there and when the delete failed.
        return file.exists() && file.delete();
    }
}
