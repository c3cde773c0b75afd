/*
 * Receives WebView events from the browser: long-press with menu options and image URLs, download
 * details for a link, page start and finish, load errors, progress, title and icon.
 * registerForContextMenu lets the implementer attach a context menu to a view.
 */
package com.renledex.browser.download;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface WebKitListener {

	public void onWebViewLongClick(String[] opts, List<String> imageUrls,
			String Srctype, String src);

	public void setDownLoadInfo(long length, String url, String userAgent,
			String contentDisposition, String mimetype, String contentType);

	public void onPageStarted(WebView webView, String url, Bitmap favicon);

	public void onPageFinished(WebView webView, String url);

	public void onReceivedError(WebView webView, int statusCode,
			String description, String failingUrl);

	public void onProgressChanged(WebView webView, int newProgress);

	public void onReceivedTitle(WebView webView, String title);

	public void onReceivedIcon(WebView webView, Bitmap icon);

	public void registerForContextMenu(View view);
}
