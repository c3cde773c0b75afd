/*
 * Shows a game page full screen in a WebView with JavaScript enabled, loading the address passed
 * in the "game_url" intent extra. onCreate reads the shared GameConfiguration before
 * createGameEnter, because that method needs it to pick the screen orientation. The activity
 * registers a GameEngineJavaScriptDelegate for page scripts under the name "GameEngine" and hands
 * itself to it as both context and IGameEngine. Its start() opens EgretGamePlayActivity.
 */
package com.renledex.browser.game7724.egret.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.game7724.egret.EgretGamePlayActivity;
import com.renledex.browser.game7724.egret.config.GameConfiguration;
import com.renledex.browser.game7724.egret.utils.LogUtil;

public class WebViewActivity extends Activity implements IGameEngine{

    private static String TAG = "WebViewActivity";
    private GameConfiguration gameConf;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameConf = GameConfiguration.getInstance(this);
        // Null when the launching intent has no such extra; the value goes to loadUrl unchanged.
        String gameurl = getIntent().getStringExtra("game_url");
        createGameEnter(gameurl);
        LogUtil.setLEVEL(1);
    }

    /**
     * 加载 webview
     */
    private void createGameEnter(String gameUrl) {
        // Window features must be requested before setContentView, which is why this comes before
        // the WebView is created.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏


        // Only the exact string "landscape" gives landscape; every other value falls back to
        // portrait.
        if (gameConf.getScreenOrientation().equals("landscape"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

        webView = new WebView(this);
        setContentView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // 设置游戏url
        webView.loadUrl(gameUrl);

        GameEngineJavaScriptDelegate jsDelegate = new GameEngineJavaScriptDelegate(this,
                this);
        // 注册 jsDelegate
        webView.addJavascriptInterface(jsDelegate, "GameEngine");

        webView.setWebViewClient(new WebViewClient() {

            // Loading each requested URL in this same view and returning true keeps navigation
            // inside the game WebView instead of handing links to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A WebChromeClient that overrides nothing, so each of its callbacks keeps the base-class
        // behavior.
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }
    @Override
    public void start() {
        Intent intent = new Intent(WebViewActivity.this,EgretGamePlayActivity.class);
        startActivity(intent);
    }
}
