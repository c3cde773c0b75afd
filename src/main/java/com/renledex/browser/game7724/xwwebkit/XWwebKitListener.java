package com.renledex.browser.game7724.xwwebkit;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import org.xwalk.core.XWalkView;

/**
 * Forwards XWalkView events, download requests and share links to the game screen.
 */
public interface XWwebKitListener {

	public void onWebViewLongClick(String[] items, List<String> imageUrls,
			String url, String imgUrl);

	public void setDownLoadInfo(long contentLength, String mimetype,
			String url, String contentDisposition);

	public void onPageStarted(XWalkView webView, String url, Bitmap favicon);

	public void onPageFinished(XWalkView view, String url);

	public void onReceivedError(XWalkView view, int errorCode,
			String description, String failingUrl);

	public void onProgressChanged(XWalkView webView, int newProgress);

	public void onReceivedTitle(XWalkView webView, String title);

	public void onReceivedIcon(XWalkView webView, Bitmap icon);

	public void registerForContextMenu(View view);

	/**
	 * Called with the parts of a "sharesdk:" link, in this order.
	 */
	public void showShareView(String title, String shareUrl, String img,
			String content, String type);
}
