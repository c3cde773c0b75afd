package com.renledex.browser.game7724.layabox.util;

import android.view.View;

/**
 * 插件显示模块：插件的视图和加载页面由宿主来显示
 */
public interface ILayaShowModule {
	/**
	 * 显示插件视图
	 * @param _view 插件的视图
	 * @param screenOrientation 屏幕方向，ActivityInfo.SCREEN_ORIENTATION_*
	 * @param isFullScreen 是否全屏
	 */
	public void onShowPluginView(View _view, int screenOrientation, boolean isFullScreen);

	/**
	 * 隐藏插件视图
	 */
	public void onHidePluginView();

	/**
	 * 显示加载页面
	 */
	public void onShowLoadingView();

	/**
	 * 隐藏加载页面
	 */
	public void onHideLoadingView();

	/**
	 * 加载进度
	 * @param value 0到100
	 */
	public void onLoadingProgress(int value);
}
