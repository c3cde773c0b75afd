/*
 * Stand-in for the Laya engine plug-in (the class a downloaded LayaGamePlugin.jar names as its
 * entry, reflectClass in assets/js/DownloadConfig.js): the engine is not there. It takes the
 * host's options like the engine would and, as the game's view, shows the page at the option
 * "url" in a plain Android WebView.
 */
package org.layabox.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.game7724.layabox.ilayaplugin.IPlugin;

import java.util.HashMap;
import java.util.Map;

public class LayaGamePlugin implements IPlugin {

    private Context context;
    private Map<String, String> options = new HashMap<String, String>();
    private WebView gameView;

    public LayaGamePlugin(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void game_plugin_init() {
        gameView = new WebView(context);
        gameView.getSettings().setJavaScriptEnabled(true);
        gameView.getSettings().setDomStorageEnabled(true);
        gameView.setWebViewClient(new WebViewClient());
        String url = options.get("url");
        if (url != null) {
            gameView.loadUrl(url);
        }
    }

    @Override
    public View game_plugin_get_view() {
        return gameView;
    }

    @Override
    public void game_plugin_onPause() {
        gameView.onPause();
    }

    @Override
    public void game_plugin_onResume() {
        gameView.onResume();
    }

    @Override
    public void game_plugin_onDestroy() {
        gameView.destroy();
    }

    @Override
    public void game_plugin_onConfigurationChanged(Configuration newConfig) {
    }
}
