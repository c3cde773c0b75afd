/*
 * Callback that receives the DownloadInfo of a clicked download entry.
 */
package com.renledex.browser.download;

public interface ApkDownCallback {
    public void downloadOnClick(DownloadInfo downloadInfo);
}
