package com.renledex.browser.game7724.layabox.iexternalinterface;

/**
 * 引擎启动或结束的时候进行通知
 */
public interface IPluginListener {
    /*在游戏引擎开起后的回调*/
    public void Plugin_Start();

    /*在插件视图隐藏时的回调*/
    public void Plugin_Finish();
}
