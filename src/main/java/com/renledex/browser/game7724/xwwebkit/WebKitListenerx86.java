/*
 * Callbacks a screen implements to follow a WebView page through start, finish, load error,
 * progress, title and icon; each passes the WebView it came from.
 */
package com.renledex.browser.game7724.xwwebkit;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The same page events as XWwebKitListener, from a plain Android WebView.
 */
public interface WebKitListenerx86 {

	public void onPageStarted(WebView webView, String url, Bitmap favicon);

	public void onPageFinished(WebView view, String url);

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);

	public void onProgressChanged(WebView webView, int newProgress);

	public void onReceivedTitle(WebView webView, String title);

	public void onReceivedIcon(WebView webView, Bitmap icon);
}
