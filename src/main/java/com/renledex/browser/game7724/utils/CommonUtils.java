/*
 * Small helpers that show a short toast, check an 11-digit mobile number, copy text to the
 * clipboard and shorten text for display.
 */
package com.renledex.browser.game7724.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 常用工具：Toast、手机号校验、复制、截取文字
 */
public class CommonUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 11位、1开头的手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // The number must be a 1, then a digit from 3 to 9, then nine more digits: "13800138000"
        // passes, "12800138000" fails on its second digit, and null gives false.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 超过length个字时截取前length个字并加"..."
     */
    public static String subStringOfTextView(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        // Example: "abcdef" with length 3 gives "abc...". Text of exactly length characters comes
        // back unchanged.
        return text.substring(0, length) + "...";
    }
}
