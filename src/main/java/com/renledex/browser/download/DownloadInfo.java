package com.renledex.browser.download;

/**
 * The download item handed to ApkDownCallback.downloadOnClick.
 */
public class DownloadInfo {
}
