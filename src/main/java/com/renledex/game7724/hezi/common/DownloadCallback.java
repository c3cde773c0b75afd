package com.renledex.game7724.hezi.common;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;

/**
 * Listener for a download's lifecycle. Every event except the list refresh is keyed by the
 * download URL, so one listener can serve several downloads.
 */
public interface DownloadCallback {
	/**
	 * 异常回调方法
	 * @param downLoadUrl
	 * @param errorMessage
	 */
	void failDownload(String downLoadUrl,String errorMessage);
	/**
	 * 开始下载回调
	 * @param downLoadUrl
	 */
	void startDownload(String downLoadUrl);
	/**
	 * 更新下载状态(暂停或恢复)
	 * @param downLoadUrl
	 * @param status
	 */
	void updateStatus(String downLoadUrl,DownloadStatus status);
	/**
	 * 下载结束回调
	 * @param downLoadUrl
	 * @param apkInfo
	 */
	void endDownload(String downLoadUrl,Apk apkInfo);
	/**
	 * 下载进度回调
	 * @param downLoadUrl
	 * @param currentDownloadSize
	 * @param totalDownloadSize
	 */
	void progress(String downLoadUrl,long currentDownloadSize,long totalDownloadSize);
	/**
	 * 刷新列表
	 * @param apkInfo
	 */
	void adapterNotifyDataSetChanged(ApkInfo apkInfo);

}
