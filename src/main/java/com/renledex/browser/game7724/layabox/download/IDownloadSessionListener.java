/*
 * Callbacks DownloadProxy uses to report failure, start, chunk progress and success.
 */
package com.renledex.browser.game7724.layabox.download;

public interface IDownloadSessionListener 
{
	public void onPrepareFinished(int countNeedToDownload, int sizeNeedToDownload);
	public void onDownloadStart();
	public void onDownloadProgress(int size);
	public void onDownloadSuccessed();
}
