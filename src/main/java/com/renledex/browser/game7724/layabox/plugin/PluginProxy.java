/*
 * Stores the host's settings until PluginPlayer, running on a worker thread, reports a result. On
 * the main thread the proxy then applies every option, initialises the plugin and gives its view
 * to the show module with the stored orientation and full-screen flag. Messages reach
 * onPluginMessage through a main-looper Handler, so dispatchMessage can be called from the
 * download thread. exit clears pending messages and the activity reference, so later messages are
 * ignored.
 */
package com.renledex.browser.game7724.layabox.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renledex.browser.game7724.layabox.ilayaplugin.IPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件代理：保存宿主的设置，启动PluginPlayer下载安装插件，
 * 收到安装结果后在UI线程把设置交给插件并显示插件视图，并把生命周期转给插件。
 */
public class PluginProxy {
    /**
     * 插件安装成功，obj为IPlugin
     */
    public static final int MSG_PLUGIN_INSTALLED = 100;
    /**
     * 插件安装失败
     */
    public static final int MSG_PLUGIN_INSTALL_FAILED = 102;

    private Activity m_activity;
    private LayaShowModule m_showModule;
    private IPlugin m_plugin = null;
    private boolean m_isFullScreen = false;
    /**
     * Kept as an ActivityInfo constant rather than the string, and defaults to portrait.
     */
    private int m_screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Insertion-ordered, so options reach the plugin in the order they were set; setting a key
     * again replaces its value but keeps its first position.
     */
    private Map<String, String> m_options = new LinkedHashMap<String, String>();
    private Handler m_handler;

    public PluginProxy(Activity _activity, LayaShowModule _showModule) {
        m_activity = _activity;
        m_showModule = _showModule;
        // Bound to the main looper whatever thread builds the proxy, so plugin setup and view
        // changes always run on the UI thread.
        m_handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onPluginMessage(msg.what, msg.obj);
            }
        };
    }

    public void setFullScreen(boolean isFull) {
        m_isFullScreen = isFull;
    }

    /**
     * @param _orientation 横屏："landscape"，竖屏："portrait"
     */
    public void setScreenOrientation(String _orientation) {
        if ("landscape".equals(_orientation)) {
            m_screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            m_screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public void setOption(String key, String value) {
        m_options.put(key, value);
    }

    /**
     * 在工作线程中准备插件（取版本信息、下载）
     */
    public void start(final String pluginName) {
        final PluginPlayer player = new PluginPlayer(m_activity, this, m_showModule);
        new Thread(new Runnable() {
            public void run() {
                player.LoadGamePlugin(pluginName);
            }
        }).start();
    }

    /**
     * 插件的消息，可在任意线程调用
     */
    public void dispatchMessage(int what, Object obj) {
        m_handler.obtainMessage(what, obj).sendToTarget();
    }

    private void onPluginMessage(int what, Object obj) {
        // m_activity is null only after exit, so a message that arrives once the host is torn down
        // is ignored.
        if (m_activity == null) {
            return;
        }
        if (what == MSG_PLUGIN_INSTALLED) {
            // Options are applied before game_plugin_init so the engine starts with them, and the
            // view is requested only after init.
            m_plugin = (IPlugin) obj;
            for (Map.Entry<String, String> option : m_options.entrySet()) {
                m_plugin.game_plugin_set_option(option.getKey(), option.getValue());
            }
            m_plugin.game_plugin_init();
            m_showModule.onShowPluginView(m_plugin.game_plugin_get_view(), m_screenOrientation,
                    m_isFullScreen);
        } else if (what == MSG_PLUGIN_INSTALL_FAILED) {
            m_showModule.onHidePluginView();
        }
    }

    public void onPause() {
        if (m_plugin != null) {
            m_plugin.game_plugin_onPause();
        }
    }

    public void onResume() {
        if (m_plugin != null) {
            m_plugin.game_plugin_onResume();
        }
    }

    public void exit() {
        // Removing pending messages first stops an install result queued before exit from creating
        // a plugin after it has been destroyed.
        m_handler.removeCallbacksAndMessages(null);
        if (m_plugin != null) {
            m_plugin.game_plugin_onDestroy();
            m_plugin = null;
        }
        m_activity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (m_plugin != null) {
            m_plugin.game_plugin_onConfigurationChanged(newConfig);
        }
    }
}
