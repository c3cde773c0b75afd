package com.renledex.browser.game7724.egret.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.renledex.browser.game7724.egret.utils.LogUtil;

/**
 * Added to the game's entry page as "GameEngine": the page calls GameEngine.start() to hand the
 * game to the engine.
 */
public class GameEngineJavaScriptDelegate {

    private static final String TAG = "GameEngineJavaScriptDelegate";

    private Activity activity;
    private IGameEngine gameEngine;

    public GameEngineJavaScriptDelegate(Activity activity, IGameEngine gameEngine) {
        this.activity = activity;
        this.gameEngine = gameEngine;
    }

    /**
     * Called by the page off the UI thread; the engine is started on it.
     */
    @JavascriptInterface
    public void start() {
        LogUtil.d(TAG, "start");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameEngine.start();
            }
        });
    }
}
