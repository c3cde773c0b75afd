/*
 * Reads a whole file into memory and returns it as Base64 on one line, or null when the file
 * cannot be read.
 */
package com.renledex.browser.newfram.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转Base64
 */
public class PicToBase64 {

    /**
     * 文件内容的Base64（无换行）；读取失败时返回null
     */
    public static String getImgStr(String imgFile) {
        InputStream in = null;
        try {
            in = new FileInputStream(imgFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP leaves out the line breaks that Android's DEFAULT flag adds every 76
            // characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must handle null, for example when the file does not exist.
            return null;
        } finally {
            // The stream is closed on both the success and failure paths. An error while closing
            // is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
