/*
 * Downloads a named plugin and loads its entry class, reporting the result to PluginProxy.
 * LoadGamePlugin must begin each run: it creates the PluginInfo and DownloadProxy the other
 * methods use and passes itself to prepare. Through the listener callbacks, the loading view is
 * shown on the UI thread and prepareDownload runs on a worker thread. Downloaded chunks become a
 * percentage. On success the jar is opened with a cached DexClassLoader and its configured class
 * is built with the Context. The proxy gets MSG_PLUGIN_INSTALLED or MSG_PLUGIN_INSTALL_FAILED, and
 * the loading view is hidden on every path.
 */
package com.renledex.browser.game7724.layabox.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renledex.browser.game7724.layabox.download.DownloadProxy;
import com.renledex.browser.game7724.layabox.download.IDownloadSessionListener;
import com.renledex.browser.game7724.layabox.ilayaplugin.IPlugin;
import com.renledex.browser.game7724.layabox.util.FileUtils;
import com.renledex.browser.game7724.layabox.util.ILayaShowModule;
import com.renledex.browser.game7724.layabox.util.JsConfig;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 承载Plugin的对象
 *
 */
public class PluginPlayer implements IDownloadSessionListener {

    /**
     * Context上下文类
     */
    private Context m_context;
    /**
     * JAR包的根目录
     */
    private String m_JarPath;
    /**
     * 库so包的根目录
     */
    private String m_SoPath;
    /**
     * 插件代理，接收安装结果消息
     */
    private PluginProxy m_proxy;
    /**
     * 引擎的信息
     */
    private PluginInfo m_pluginInfo;
    /**
     * 是否显示加载页面
     */
    private boolean isLoadingViewShow;
    /**
     * UI交互的handler
     */
    private Handler mHandlerOnUi;
    /**
     * 下载游戏引擎失败
     */
    private boolean isDownloadingGamePluginFailed;
    /**
     * 已下载的size
     */
    private int hasDownloadSize;
    /**
     * 是否下载中
     */
    private boolean m_isDownloading;
    /**
     * 下载的Dialog提示类
     */

    private PluginProgressDialog m_loadingDialog;
    /**
     * 下载器
     */
    private DownloadProxy m_downloadProxy;
    /**
     * 页面显示模块
     */
    private ILayaShowModule m_showModule;
    /**
     * 按dex路径缓存的Dalvik类加载器
     */
    private static Map<String, DexClassLoader> mClassLoaderCache = new HashMap();

    /**
     * Only stores collaborators. m_pluginInfo and m_downloadProxy stay null until LoadGamePlugin
     * runs, so the download and install methods must not be called before it.
     */
    public PluginPlayer(Context _context, PluginProxy pluginProxy,
                        ILayaShowModule _showModule) {

        this.isLoadingViewShow = false;
        this.mHandlerOnUi = null;
        this.isDownloadingGamePluginFailed = false;
        this.hasDownloadSize = 0;
        this.m_isDownloading = false;
        this.m_loadingDialog = null;
        this.m_downloadProxy = null;
        this.m_pluginInfo = null;
        m_context = _context;
        m_proxy = pluginProxy;
        this.m_showModule = _showModule;
    }

    /**
     * 获取Dalvik虚拟机类加载器
     * @param _context Context上下文类
     * @param dexPath 虚拟器类路径
     * @return 该路径对应的类加载器
     */
    private DexClassLoader getDexClassLoader(Context _context, String dexPath) {

        // The cache is static and keyed by dex path, so all instances share one loader per jar. A
        // new loader optimizes into the current plugin's directory and uses this class's loader as
        // parent.
        DexClassLoader localDexClassLoader = mClassLoaderCache.get(dexPath);
        if (localDexClassLoader == null) {
            Log.d("PluginManager", "getDexClassLoader---pluginName:" + dexPath);
            localDexClassLoader = new DexClassLoader(dexPath,
                    FileUtils.getPluginDir(m_context, m_pluginInfo.getName()),
                    null, getClass().getClassLoader());
            if (localDexClassLoader != null) {
                mClassLoaderCache.put(dexPath, localDexClassLoader);
            }
        }
        return localDexClassLoader;
    }

    /**
     * 运行在UI线程
     * @param paramRunnable Runnable类
     */
    private void runOnUiThread(Runnable paramRunnable) {
        if (this.mHandlerOnUi == null) {
            this.mHandlerOnUi = new Handler(Looper.getMainLooper());
        }
        this.mHandlerOnUi.post(paramRunnable);
    }

    /**
     * 设置Plugin的下载大小
     * @param _pluginInfo 信息
     * @param iSize 大小
     */
    private void setGamePluginSize(PluginInfo _pluginInfo, int iSize) {

        Log.d("PluginManager", "PluginManager.setGamePluginSize total size："
                + iSize);
        _pluginInfo.setSize(iSize);
    }

    /**
     * 显示加载页面
     */
    private void showLoadingView() {

        // The flag is set before the work is posted, so a second onDownloadStart arriving in
        // between does not show the view twice.
        this.isLoadingViewShow = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoadingViewImpl();
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    PluginPlayer.this.showLoadingViewImpl();
                }
            });
        }
    }

    public void showLoadingViewImpl() {
        this.m_showModule.onShowLoadingView();
        // Once the view is shown, a new thread waits 500 ms and then calls prepareDownload,
        // keeping that call off the UI thread. An interrupt during the wait is only printed, and
        // preparation still goes ahead.
        Runnable runnable = new Runnable() {

            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                prepareDownload();
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }
    public void prepareDownload(){
        m_downloadProxy.prepareDownload(PluginPlayer.this);
    }
    public void hiddenLoadingView() {

        // Does nothing unless this object showed the view, so both the failure and the success
        // paths can call it.
        if ((m_showModule != null) && (isLoadingViewShow)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                hiddenLoadingViewImpl();
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hiddenLoadingViewImpl();
                    }
                });
            }
        }
    }

    /**
     * 隐藏加载框
     */
    private void hiddenLoadingViewImpl() {

        isLoadingViewShow = false;
        m_showModule.onHideLoadingView();
    }

    /**
     * 安装游戏引擎
     * @param _dexPath Dex文件的路径
     * @return 返回该引擎对应接口
     */
    public IPlugin installGamePlugin(String _dexPath) {

        IPlugin plugin = null;

        try {
            JsConfig.ConfigInfo _info = JsConfig.getInstance().getJsInfo(
                    m_pluginInfo.getName());

            DexClassLoader dexLoader = getDexClassLoader(m_context, _dexPath);
            Log.d("PluginManager", "PluginManager.installPlugin plugin:"
                    + _dexPath + " reflect class = " + _info.reflectClass);
            // The configured reflectClass needs a public constructor taking a Context and must
            // implement IPlugin. A missing class or constructor, a throwing constructor or a
            // failed cast all end in the catch and return null.
            Class<?> localClass = dexLoader.loadClass(_info.reflectClass);
            Object localObject = null;

            Object[] objArgs = new Object[1];
            objArgs[0] = m_context;
            Log.e("", "====aler " + m_context);
            Constructor<?> localConstructor = localClass
                    .getConstructor(new Class[] { Context.class });
            localObject = localConstructor.newInstance(new Object[] { m_context });
            plugin = (IPlugin) localObject;
        } catch (Exception localException) {
            Log.d("PluginManager",
                    "Exception:" + localException.getMessage());
            localException.printStackTrace();
            plugin = null;
        }
        return plugin;
    }

    public void onDownloadStart() {

        if (!this.isLoadingViewShow)
            showLoadingView();
    }

    public void onDownloadProgress(int len) {

        hasDownloadSize += len;
        // Progress is cumulative: with a total size of 2000, chunks of 500 and then 700 report 25
        // and then 60. The float is truncated when passed on.
        float value = hasDownloadSize * 100.0F / m_pluginInfo.getSize();
        // With a total size of 0, any downloaded data gives infinity, which clamps to 100, while
        // nothing downloaded gives NaN, which casts to 0.
        if (value > 100){
            value = 100;
        }
        if (this.m_showModule != null) {
            this.m_showModule.onLoadingProgress((int) value);
        }
    }

    public void onDownloadSuccessed() {
        // Success is treated as a prepare result with zero status and zero error code.
        onPrepareFinished(0, 0);
    }

    public void onPrepareFinished(int status, int errCode) {

        Log.d("PluginManager", "PluginManager.onPrepareFinished" + " status="
                + status + "errorCode=" + errCode);
        this.m_isDownloading = false;
        // Only errCode decides the outcome, and status is only logged. A nonzero code marks the
        // download failed and hides the view without sending any message to the proxy.
        if (errCode != 0) {
            this.isDownloadingGamePluginFailed = true;
            hiddenLoadingView();
        } else {
            String pluginPath = FileUtils.getPluginDir(m_context,
                    m_pluginInfo.getName());
            setJarSoPath(pluginPath);
            // The jar name is appended with no separator, so the plugin directory string must end
            // with one for this path to resolve.
            String str = this.m_JarPath + this.m_pluginInfo.getinitJarName();
            IPlugin localIGamePlugin = installGamePlugin(str);
            if (localIGamePlugin == null) {
                Log.d("PluginManager", "installPlugin failed");
                // Removing the cached loader for this path makes a later attempt build a fresh
                // DexClassLoader instead of reusing this one.
                mClassLoaderCache.remove(str);
                this.m_proxy.dispatchMessage(PluginProxy.MSG_PLUGIN_INSTALL_FAILED, null);
                hiddenLoadingView();
            } else {
                this.m_proxy.dispatchMessage(PluginProxy.MSG_PLUGIN_INSTALLED, localIGamePlugin);
                hiddenLoadingView();
            }
        }
    }

    public void setJarSoPath(String _path) {

        this.m_JarPath = _path;
        this.m_SoPath = _path;
    }

    public String getSoPath() {
        return this.m_SoPath;
    }

    public void LoadGamePlugin(String _pluginName) {

        Log.d("PluginManager", "PluginManager.LoadPlugin engine name："+_pluginName);
        // Calls made while a download is running are ignored, because m_isDownloading is cleared
        // only in onPrepareFinished. Each new run resets the downloaded count and takes the total
        // size from the new DownloadProxy before passing itself to prepare.
        if (!this.m_isDownloading) {
            this.hasDownloadSize = 0;
            this.m_pluginInfo = new PluginInfo(_pluginName);
            this.m_downloadProxy = new DownloadProxy(m_context,_pluginName);
            int size = this.m_downloadProxy.getPluginSize();
            setGamePluginSize(this.m_pluginInfo, size);
            this.m_isDownloading = true;
            this.m_downloadProxy.prepare(PluginPlayer.this);
        }
    }
}
