/*
 * Stand-in for the Umeng share SDK's platform keys: no platform is reached (see ShareAction and
 * UMShareAPI), so the keys are taken and not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
