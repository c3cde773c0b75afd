/*
 * Declares a single start() callback that a game host implements to launch the game.
 */
package com.renledex.browser.game7724.egret.webview;

public interface IGameEngine {

	/**
	 * 启动游戏
	 */
	public void start();

}
