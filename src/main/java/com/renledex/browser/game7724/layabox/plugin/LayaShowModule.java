/*
 * Carries out the ILayaShowModule callbacks on the host activity. It swaps the content view
 * between the loading view and the plugin's view, and applies orientation and full screen. It
 * passes progress to the ILoadingView and tells the IPluginListener when the plugin view appears
 * or hides. The loading view is cast to View, so any ILoadingView given here has to be an Android
 * View.
 */
package com.renledex.browser.game7724.layabox.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.renledex.browser.game7724.layabox.iexternalinterface.ILoadingView;
import com.renledex.browser.game7724.layabox.iexternalinterface.IPluginListener;
import com.renledex.browser.game7724.layabox.util.ILayaShowModule;

/**
 * 该调用来博插件调用相应的方法的对象,
 * 具体参阅ILayaShowModule对象说明
 */
public class LayaShowModule implements ILayaShowModule {
    private ILoadingView m_loadingView;
    private Activity m_mainActivity;
    private ProgressBar m_proGressBar;
    private PluginProxy m_pluginProxy;
    private IPluginListener mLis;
    private View m_gameView;
    /**
     * The listener is used without a null check when the plugin view is shown or hidden, so it
     * must be non-null. A null loading view just turns the loading callbacks into no-ops.
     */
    public LayaShowModule(Activity _activity ,ILoadingView _view, IPluginListener lis){
        m_loadingView = null;
        m_pluginProxy = null;
        m_mainActivity = _activity;
        m_loadingView = _view;
        m_gameView = null;
        mLis = lis;
    }

    public void setActivity(Activity _activity){
        m_mainActivity = _activity;
    }
    public void setLoadingView(ILoadingView _view){
        m_loadingView = _view;
    }

    @Override
    public void onShowPluginView(View _view, int screenOrientation,boolean isFullScreen) {
        m_mainActivity.setContentView(_view);
        if (m_mainActivity.getRequestedOrientation() != screenOrientation) {
            m_mainActivity.setRequestedOrientation(screenOrientation);
        }
        // The saved state is read from the default preferences under "fullscreen", false if
        // absent, and is never written here. If saved is false and isFullScreen is true,
        // FLAG_FULLSCREEN is set. If saved is true and isFullScreen is false, full screen is
        // removed. When they match, the window flags stay as they are.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(m_mainActivity);
        boolean curFull = sp.getBoolean("fullscreen", false);

        if (!curFull && isFullScreen)
        {
            m_mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else if (curFull && !isFullScreen){
            quitFullScreen();
        }
        mLis.Plugin_Start();
    }


    /**
     * Masks FLAG_FULLSCREEN out of the window attributes and writes them back, then also clears
     * FLAG_LAYOUT_NO_LIMITS.
     */
    public void quitFullScreen()
    {
        final WindowManager.LayoutParams attrs = m_mainActivity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        m_mainActivity.getWindow().setAttributes(attrs);
        m_mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onHidePluginView() {

        mLis.Plugin_Finish();
    }

    @Override
    public void onShowLoadingView() {
        if (m_loadingView != null) {
            ((View)m_loadingView).setVisibility(View.VISIBLE);
            m_mainActivity.setContentView((View)m_loadingView);
            m_loadingView.LoadingStart();
        }
    }

    @Override
    public void onHideLoadingView() {
        if (m_loadingView != null) {
            // The view is told loading finished before it is hidden.
            m_loadingView.LoadingFinish();
            ((View)m_loadingView).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingProgress(int value) {
        if (m_loadingView != null) {
            m_loadingView.LoadingProgress(value);
        }
    }
}
