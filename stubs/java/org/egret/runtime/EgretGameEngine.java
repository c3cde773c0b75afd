/*
 * Stand-in for the Egret runtime (the native engine the Egret player hands its game to): the
 * engine is not there. It takes the game's options like the engine would and, as the game's view,
 * shows the page at the option "gameUrl" in a plain Android WebView.
 */
package org.egret.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class EgretGameEngine {

    private Context context;
    private Map<String, String> options = new HashMap<String, String>();
    private WebView gameView;

    public EgretGameEngine(Context context) {
        this.context = context;
    }

    public void setOptions(Map<String, String> options) {
        this.options.putAll(options);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public View getGameView() {
        if (gameView == null) {
            gameView = new WebView(context);
            gameView.getSettings().setJavaScriptEnabled(true);
            gameView.getSettings().setDomStorageEnabled(true);
            gameView.setWebViewClient(new WebViewClient());
            String url = options.get("gameUrl");
            if (url != null) {
                gameView.loadUrl(url);
            }
        }
        return gameView;
    }

    public void onPause() {
        if (gameView != null) {
            gameView.onPause();
        }
    }

    public void onResume() {
        if (gameView != null) {
            gameView.onResume();
        }
    }

    public void onStop() {
        if (gameView != null) {
            gameView.destroy();
            gameView = null;
        }
    }
}
