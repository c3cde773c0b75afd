package com.renledex.game7724.hezi.emoji;

import java.util.HashMap;

public final class EmojIconUtil {

    private static HashMap<Object, String> sEmojisMap;

    static {
        sEmojisMap = new HashMap<>();
        // Each emoji of the panel is drawn from the mipmap named after its key (see ResNames).
        for (EmojIcon icon : People.DATA) {
            Object key = icon.getKey();
            if (key instanceof Character) {
                sEmojisMap.put(key, "emoji_char_" + Integer.toHexString((Character) key));
            } else if (key instanceof Integer) {
                sEmojisMap.put(key, "emoji_codepoint_" + Integer.toHexString((Integer) key));
            }
        }
    }

    private EmojIconUtil() {
    }

    /**
     * Returns an empty string, never null, when the key has no mapped name.
     */
    public static String getResName(Object key) {
        return sEmojisMap.containsKey(key) ? sEmojisMap.get(key) : "";
    }
}
