package com.renledex.game7724.hezi.emoji;

import java.util.HashMap;

public final class EmojIconUtil {

    private static HashMap<Object, String> sEmojisMap;

    static {
        sEmojisMap = new HashMap<>();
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
