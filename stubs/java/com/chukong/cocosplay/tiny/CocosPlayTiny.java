/*
 * Stand-in for the Cocos Play runtime: the runtime is not there. Preparing it always fails, so
 * the app keeps AppConf.isCocosAvailable false and takes its fallback; the other calls do nothing.
 */
package com.chukong.cocosplay.tiny;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.chukong.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

public class CocosPlayTiny {

    private static final String ERROR_ABSENT = "runtime_absent";

    public static void prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener listener) {
        listener.onFailed(ERROR_ABSENT);
    }

    public static void initCocosPlaySDK(Activity activity) {
    }

    public static void resume() {
    }

    public static void pause() {
    }

    public static void destroy() {
    }

    public static void setLoadingMusicPlayEnabled(String gameKey, boolean enabled, String music) {
    }

    public static void setLoadingBgShowEnabled(String gameKey, boolean enabled) {
    }

    public static void runGame(Activity activity, String gameKey, Drawable loadingBg) {
    }
}
