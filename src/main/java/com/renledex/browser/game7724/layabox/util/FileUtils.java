/*
 * Builds the plugin folders under the app's private files directory, creating any that are
 * missing, and reports the usable space for a path.
 */
package com.renledex.browser.game7724.layabox.util;

import android.content.Context;

import java.io.File;

/**
 * 插件文件目录
 */
public class FileUtils {

	/**
	 * 应用的私有文件目录
	 */
	public static File getFilesDir(Context _context) {
		return _context.getFilesDir();
	}

	/**
	 * 在parent下创建目录
	 * @return 该目录
	 */
	public static File createDir(File parent, String name) {
		File dir = new File(parent, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 插件的目录，以分隔符结尾，例如 files/plugins/GamePlugin/
	 */
	public static String getPluginDir(Context _context, String pluginName) {
		File plugins = createDir(getFilesDir(_context), "plugins");
		return createDir(plugins, pluginName).getAbsolutePath() + File.separator;
	}

	/**
	 * path所在分区的可用空间（字节）
	 */
	public static long getSdcardFreeSpace(String path) {
		// getUsableSpace returns 0 when the path names no existing file or partition.
		return new File(path).getUsableSpace();
	}
}
