package com.renledex.browser.game7724.layabox.plugin;

import com.renledex.browser.game7724.layabox.util.JsConfig;

/**
 * Plugin的信息，主要包括，plugin名称，前置Jar包，大小，下载信息。
 */
public class PluginInfo {

	private String m_initJarName;
	private String m_downloadViewText;
	private int m_size;
	private String m_name;

	public PluginInfo(String pluginName) {

		JsConfig.ConfigInfo _cfg = JsConfig.getInstance().getJsInfo(pluginName);
		init(_cfg.pluginName, _cfg.initJar, _cfg.loadingInfo);

	}

	/**
	 * 初始化Plugin信息
	 * 
	 * @param pluginName
	 *            plugin名称
	 * @param jarName
	 *            前置Jar包命名
	 * @param loadingText
	 *            下载提示信息
	 */
	private void init(String pluginName, String jarName, String loadingText) {

		m_name = pluginName;
		m_initJarName = jarName;
		m_downloadViewText = loadingText;

	}

	/**
	 * 获取下载提示语句。
	 * 
	 * @return 获取默认安装提示信息
	 */
	String getDownloadViewText() {
		return m_downloadViewText;
	}

	/**
	 * 获取前置Jar包的命令，例 LayaGamePlugin.jar
	 * 
	 * @return 前置Jar包的命令
	 */
	String getinitJarName() {
		return m_initJarName;
	}

	/**
	 * 获取Plugin的名称
	 * 
	 * @return 获取Plugin的名称，例如GamePlugin
	 */
	public String getName() {
		return m_name;
	}


	/**
	 * 获取Plugin的大小
	 * 
	 * @return plugin的大小
	 */
	public int getSize() {
		return m_size;
	}

	/**
	 * 设置plugin的大小
	 * 
	 * @param len
	 *            plugin的大小
	 */
	void setSize(int len) {
		m_size = len;
	}
}
