/*
 * onCreate sets up the shared plugin manager with a loading view and a listener, then applies full
 * screen, the Orientation extra and each parsed Option pair before starting the plugin named
 * GamePlugin. Pause, resume, destroy and configuration changes are afterwards forwarded to that
 * same manager instance.
 */
package com.renledex.browser.game7724.layabox;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.renledex.browser.game7724.layabox.plugin.LayaPluginManager;

/**
 * Laya 游戏运行页，承载Laya插件。
 * 启动参数：Orientation 横屏"landscape"/竖屏"portrait"；Option 形如"url,游戏地址;"，即"键,值;"的列表。
 */
public class LayaActivity extends Activity {
    /**
     * 插件名，对应assets/js/DownloadConfig.js中的配置
     */
    private static final String PLUGIN_NAME = "GamePlugin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayaPluginManager manager = LayaPluginManager.getInstance();
        manager.initialize(this, new LoadingView(this), new PluginListener(this));
        manager.setFullScreen(true);
        manager.setScreenOrientation(getIntent().getStringExtra("Orientation"));
        String option = getIntent().getStringExtra("Option");
        if (option != null) {
            // Each pair is split at its first comma, so a value may itself contain commas, e.g.
            // "url,a,b;" gives key "url" and value "a,b"; pieces with no comma or an empty key are
            // skipped.
            for (String pair : option.split(";")) {
                int comma = pair.indexOf(',');
                if (comma > 0) {
                    manager.setOption(pair.substring(0, comma), pair.substring(comma + 1));
                }
            }
        }
        manager.start(PLUGIN_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LayaPluginManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LayaPluginManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        LayaPluginManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayaPluginManager.getInstance().onConfigurationChanged(newConfig);
    }
}
