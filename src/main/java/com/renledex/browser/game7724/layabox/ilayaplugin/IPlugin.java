/*
 * Defines the calls a host makes on a plugin entry class created by reflection; PluginProxy sets
 * all options, then calls init, then takes the view, and afterwards forwards lifecycle events.
 */
package com.renledex.browser.game7724.layabox.ilayaplugin;

import android.content.res.Configuration;
import android.view.View;

/**
 * 游戏引擎插件。插件Jar中的入口类（配置中的reflectClass）实现本接口，并有一个参数为Context的构造函数。
 */
public interface IPlugin {

	/**
	 * 设置引擎参数，例如 url：游戏地址
	 */
	public void game_plugin_set_option(String key, String value);

	/**
	 * 启动引擎
	 */
	public void game_plugin_init();

	/**
	 * @return 引擎的游戏视图
	 */
	public View game_plugin_get_view();

	public void game_plugin_onPause();

	public void game_plugin_onResume();

	/**
	 * 停止引擎
	 */
	public void game_plugin_onDestroy();

	public void game_plugin_onConfigurationChanged(Configuration newConfig);
}
