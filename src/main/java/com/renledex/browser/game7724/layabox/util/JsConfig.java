/*
 * Reads plugin download settings from a script in assets and serves them by plugin name.
 * LoadConfigJs cuts the object literal out of the script, parses it as JSON and stores one
 * ConfigInfo per top-level key, so loading again overwrites entries with the same name. A failure
 * is only logged: entries parsed before it stay, and getJsInfo returns null for the rest.
 */
package com.renledex.browser.game7724.layabox.util;

import android.content.Context;
import android.util.Log;

import com.renledex.browser.game7724.base.AppConf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件下载配置，读自assets中的配置脚本。脚本中的对象以插件名为键，每项给出：
 * pluginName、reflectClass（引擎入口类）、initJar（前置Jar包）、loadingInfo（加载提示）、
 * versionUrl（版本信息地址）、fileList（插件的文件）。
 */
public class JsConfig {

	private static JsConfig _instance;
	private Map<String, ConfigInfo> m_configs = new HashMap<String, ConfigInfo>();

	public static class ConfigInfo {
		public String pluginName;
		public String reflectClass;
		public String initJar;
		public String loadingInfo;
		public String versionUrl;
		public String[] fileList;
	}

	public static JsConfig getInstance() {
		if (_instance == null) {
			_instance = new JsConfig();
		}
		return _instance;
	}

	/**
	 * 读取配置脚本
	 * @param _context Context上下文类
	 * @param _fileName assets中的路径，例如 js/DownloadConfig.js
	 */
	public void LoadConfigJs(Context _context, String _fileName) {
		try {
			InputStream in = _context.getAssets().open(_fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The whole file is buffered before decoding, so multi-byte UTF-8 characters split
			// across 4 KB reads still decode intact.
			String script = out.toString("UTF-8");
			// 脚本形如 var DownloadConfig = {...}; 取其中的对象
			JSONObject configs = new JSONObject(script.substring(script.indexOf('{'),
					script.lastIndexOf('}') + 1));
			Iterator<String> keys = configs.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONObject item = configs.getJSONObject(key);
				ConfigInfo info = new ConfigInfo();
				info.pluginName = item.getString("pluginName");
				info.reflectClass = item.getString("reflectClass");
				info.initJar = item.getString("initJar");
				// loadingInfo is optional and becomes "" when absent; every other field is
				// required, and a missing one ends the load at this plugin.
				info.loadingInfo = item.optString("loadingInfo");
				// The configured versionUrl is stored only after passing through AppConf.server.
				info.versionUrl = AppConf.server(item.getString("versionUrl"));
				JSONArray files = item.getJSONArray("fileList");
				info.fileList = new String[files.length()];
				for (int i = 0; i < files.length(); i++) {
					info.fileList[i] = files.getString(i);
				}
				m_configs.put(key, info);
			}
		} catch (Exception e) {
			Log.d("JsConfig", "LoadConfigJs " + _fileName + " failed: " + e.getMessage());
		}
	}

	/**
	 * @param pluginName 插件名
	 * @return 该插件的配置，没有时为null
	 */
	public ConfigInfo getJsInfo(String pluginName) {
		return m_configs.get(pluginName);
	}
}
