package com.renledex.browser.newfram.utils;

/**
 * Unicode转义
 */
public class UnicodeUtil {

    /**
     * 把字符串中的\\uXXXX转义换成对应字符，其余字符不变
     */
    public static String unicodeToString(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()
                    && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                builder.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                // Any other character is copied as it stands, including a lone backslash.
                builder.append(str.charAt(i));
                i++;
            }
        }
        return builder.toString();
    }
}
