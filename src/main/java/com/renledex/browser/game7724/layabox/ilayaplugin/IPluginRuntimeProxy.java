package com.renledex.browser.game7724.layabox.ilayaplugin;

import android.os.Bundle;
import android.webkit.ValueCallback;

/**
 * 引擎支持的功能，主要包括获取或提交URL，获取或提交数据。执行引擎的一些功能接口。
 */
@SuppressWarnings("unused")
public interface IPluginRuntimeProxy {
	/**
	 *
	 * 获取URL相应数据
	 * @param url 请求地址
	 * @return 结果码
	 *
	 */
	public int laya_get_url(String url);

	/**
	 *
	 * 获取URL相应数据
	 * @param url 请求地址
	 * @param callback 处理回调信息
	 * @return 结果码
	 *
	 */
	public int laya_get_url_notify(String url,ValueCallback callback);

	/**
	 *
	 *  提交URL数据
	 *
	 * @param url url 请求地址
	 * @param methord 方法
	 * @param param 参数
	 * @param iscompress  是否压缩
	 * @return 结果码
	 */
	public int laya_post_url(String url,int methord,String param,boolean iscompress);
	/**
	 *
	 *  提交URL数据
	 *
	 * @param url 请求地址
	 * @param methord 方法
	 * @param param 参数
	 * @param iscompress  是否压缩
	 * @param callback 处理回调信息
	 * @return 结果码
	 */
	public int laya_post_url_notify(String url,int methord,String param,boolean iscompress,ValueCallback callback);

	/**
	 *
	 * 获取底层数据
	 * @param key 该属性对应的关键字
	 * @return 返回该值的Object
	 */
	public Object laya_get_value(String key);

	/**
	 * 设置底层数据，设置成功为true，否则为false
	 * @param key 该属性对应的关键字
	 * @param value 该属性对应的值
	 * @return 是否设置成功
	 */
	public boolean laya_set_value(String key,Object value);

	/**
	 * 反馈给接口使用 带返回参数
	 * @param methord_name 方法名
	 * @param bundle  要传递的参数集
	 * @return 返回需要返回的参数
	 */
	public Object laya_invoke_Method(String methord_name,Bundle bundle);
	/**
	 * 停止游戏引擎
	 */
	public void laya_stop_game_engine();


}
