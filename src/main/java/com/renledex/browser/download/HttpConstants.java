/*
 * Shared constants: the server base URL and action paths, plus DOWNLOAD_PATH, the download folder
 * under external storage, ending with a slash.
 */
package com.renledex.browser.download;

import android.os.Environment;

public class HttpConstants {

	public final static String URL = "http://www.gamebox.example/";
	public final static String ACTION = "r";

	public final static String DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/download/hezi/";
	
	//检测升级版本
	public final static String ACTION_UPGRADE = "app/api/version";
}
