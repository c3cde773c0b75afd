/*
 * Callbacks from the file-info task: schedule each block, then report the outcome.
 */
package com.renledex.game7724.hezi.thread;

public interface FileInfoDownloadCallBack {

	void executeBlockRun(String downloadUrl, BlockDownloadRunnable runnable);
	void end(String downloadUrl, boolean success, String msg, int blockNum);
}
