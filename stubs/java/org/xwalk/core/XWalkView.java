/*
 * Stand-in for the Crosswalk web view: a frame holding an Android WebView that does the work.
 * Pages run with JavaScript and DOM storage on, as in Crosswalk; page events go to the
 * XWalkResourceClient; added objects are handed to WebView.addJavascriptInterface.
 */
package org.xwalk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {

    private WebView webView;
    private XWalkSettings settings;
    private XWalkResourceClient resourceClient;

    public XWalkView(Context context) {
        super(context);
        init(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        settings = new XWalkSettings(webSettings);
        resourceClient = new XWalkResourceClient(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return resourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return resourceClient.shouldInterceptLoadRequest(XWalkView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                resourceClient.onLoadStarted(XWalkView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                resourceClient.onLoadFinished(XWalkView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                resourceClient.onReceivedLoadError(XWalkView.this, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                resourceClient.onProgressChanged(XWalkView.this, newProgress);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * Loads url, or shows content with url as its base when content is given.
     */
    public void load(String url, String content) {
        if (content == null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        }
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void onHide() {
        webView.onPause();
    }

    public void onShow() {
        webView.onResume();
    }

    public void onDestroy() {
        removeView(webView);
        webView.destroy();
    }

    /**
     * The page has no use for a new intent here; false tells the caller it was not taken.
     */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    /**
     * No screen is ever opened for a page's result (no file chooser), so there is none to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
