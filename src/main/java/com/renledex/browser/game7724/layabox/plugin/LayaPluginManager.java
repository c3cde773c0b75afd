/*
 * Entry point the host activity uses to drive the plugin runtime. initialize loads the download
 * config script into JsConfig, then builds a LayaShowModule around the activity, loading view and
 * listener, and hands it to a new PluginProxy. Every later call is forwarded unchanged to that
 * proxy, so initialize has to run first.
 */
package com.renledex.browser.game7724.layabox.plugin;

import android.app.Activity;
import android.content.res.Configuration;

import com.renledex.browser.game7724.layabox.iexternalinterface.ILoadingView;
import com.renledex.browser.game7724.layabox.iexternalinterface.IPluginListener;
import com.renledex.browser.game7724.layabox.util.JsConfig;

public class LayaPluginManager {
    private static LayaPluginManager _instance;
    LayaShowModule m_showModule;
    PluginProxy m_pluginProxy = null;

    /**
     * Creates one shared instance on the first call; later calls return that same object.
     */
    public static LayaPluginManager getInstance() {
        if (_instance == null) {
            _instance = new LayaPluginManager();
        }
        return _instance;
    }

    /**
     * The config is loaded before the modules are built. This always returns true, and calling it
     * again replaces both the show module and the proxy.
     */
    public boolean initialize(Activity _activity,ILoadingView _view,IPluginListener lis) {

        JsConfig.getInstance().LoadConfigJs(_activity.getApplicationContext(),"js/DownloadConfig.js");
        m_showModule = new LayaShowModule(_activity,_view,lis);
        m_pluginProxy = new PluginProxy(_activity, m_showModule);
        return true;
    }


    public void setFullScreen(boolean isFull)
    {
        m_pluginProxy.setFullScreen(isFull);
    }

    public void setScreenOrientation(String _orientation) {
        m_pluginProxy.setScreenOrientation(_orientation);
    }

    public void setOption(String key, String value) {
        m_pluginProxy.setOption(key, value);
    }

    public void start(String pluginName) {
        m_pluginProxy.start(pluginName);
    }

    public void onPause() {
        m_pluginProxy.onPause();
    }

    public void onResume() {
        m_pluginProxy.onResume();
    }

    public void onDestroy() {
        m_pluginProxy.exit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        m_pluginProxy.onConfigurationChanged(newConfig);
    }
}
