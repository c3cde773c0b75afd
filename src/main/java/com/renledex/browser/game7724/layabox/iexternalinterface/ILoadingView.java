package com.renledex.browser.game7724.layabox.iexternalinterface;

/**
 * 显示进度信息并在准备好后通知游戏资源
 */
@SuppressWarnings("unused")
public interface ILoadingView {
	/**
	 * 当开始准备时进行调用
	 */
	public void LoadingStart();

	/**
	 * 设置下载进度
	 * @param progress 下载进度
	 */
	public void LoadingProgress(int progress);

	/**
	 * 下载完成
	 */
	public void LoadingFinish();
}
