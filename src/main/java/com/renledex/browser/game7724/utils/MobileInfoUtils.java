/*
 * Reports the device's preferred CPU ABI.
 */
package com.renledex.browser.game7724.utils;

import android.os.Build;

/**
 * 手机信息
 */
public class MobileInfoUtils {

    /**
     * CPU类型（首选ABI），如arm64-v8a、x86
     */
    public static String getCpuType() {
        // The array is ordered by preference, so index 0 is the ABI the device favours.
        return Build.SUPPORTED_ABIS[0];
    }
}
