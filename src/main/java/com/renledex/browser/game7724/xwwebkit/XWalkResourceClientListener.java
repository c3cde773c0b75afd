/*
 * Crosswalk resource client that forwards page start, finish, progress and load-error events to an
 * XWwebKitListener and intercepts custom URLs before they load. A logout URL clears the user
 * session and cookies and opens the login screen. The portal home URLs return to MainActivity. A
 * sharesdk URL that carries title, url, img, desc and type segments is parsed and handed to
 * showShareView. The context passed in must be an Activity, because these branches cast it in
 * order to finish it.
 */
package com.renledex.browser.game7724.xwwebkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.newfram.module.main.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class

        XWalkResourceClientListener extends XWalkResourceClient {
    private XWwebKitListener mWebKitListener;
    private Context context;

    public XWalkResourceClientListener(Context activity, XWalkView view,
                                       XWwebKitListener mWebKitListener) {
        super(view);
        this.context = activity;
        this.mWebKitListener = mWebKitListener;
    }

    @Override
    public void onLoadFinished(XWalkView view, String url) {
        mWebKitListener.onPageFinished(view, url);
        super.onLoadFinished(view, url);
    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        mWebKitListener.onPageStarted(view, url, null);
        super.onLoadStarted(view, url);
    }

    @Override
    public void onProgressChanged(XWalkView view, int progressInPercent) {
        mWebKitListener.onProgressChanged(view, progressInPercent);
        super.onProgressChanged(view, progressInPercent);
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode,
                                    String description, String failingUrl) {
        // Unlike the other forwarded callbacks, this one does not call the superclass.
        mWebKitListener.onReceivedError(view, errorCode, description,
                failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view,
                                                          String url) {

        return super.shouldInterceptLoadRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        Log.e("should", "shouldOverrideUrlLoading->" + url);
        // indexOf matches the marker anywhere in the URL, not only as its prefix.
        if (url.indexOf("hezi://logout") >= 0) {
            UserInfo.quit();
            CookiesUtils.deletCookies(context);
            CommonUtils.showToast(context, "登陆失效，请重新登陆");
            Intent intent = new Intent(context, LoginNewActivity.class);
            ((Activity) context).startActivityForResult(intent, 555);
            ((Activity) context).finish();
            // Returning true stops the web view from loading the logout URL itself, after the
            // login screen is launched and this Activity is finished.
            return true;
        } else if (url.equals(AppConf.server("http://www.game-portal.example/")) || url.indexOf("online.game-portal.example") >= 0) {
            //返回首页
            Intent intent = new Intent(context, MainActivity.class);
            // A fresh MainActivity is started and this Activity finished, so the home URL is never
            // loaded in the web view.
            context.startActivity(intent);
            ((Activity) context).finish();
            return true;
        } else if (url.indexOf("sharesdk::") >= 0) {
            // A share needs all five markers; if any is missing, the URL falls through to the
            // default handling below.
            if (url.indexOf("sharesdk:://title=") >= 0) {
                if (url.indexOf("|||url=") >= 0) {
                    if (url.indexOf("|||img=") >= 0 && url.indexOf("|||desc=") >= 0
                            && url.indexOf("|||type=") >= 0) {
                        Log.e("should", "Loading->" + url);
                        // The title starts after the first '=' in the whole URL, which is the
                        // title marker's '=' only when no '=' appears earlier in the URL.
                        String title = url.substring(url.indexOf("=") + 1,
                                url.indexOf("|||url="));
                        // If decoding fails, the raw encoded title is kept and the share still
                        // goes ahead.
                        try {
                            title = URLDecoder.decode(title, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // Offsets 7 and 8 are the lengths of the url/img markers and the desc/type
                        // markers, so each substring starts right after its marker. Example:
                        // title=A|||url=B|||img=C|||desc=D|||type=E yields A, B, C, D and E. The
                        // markers must appear in this order, or an end index falls before its
                        // start and substring throws.
                        String shareUrl = url.substring(url.indexOf("|||url=") + 7,
                                url.indexOf("|||img="));
                        String img = url.substring(url.indexOf("|||img=") + 7,
                                url.indexOf("|||desc="));
                        String content = url.substring(url.indexOf("|||desc=") + 8,
                                url.indexOf("|||type="));
                        try {
                            content = URLDecoder.decode(content, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // type runs from its marker to the end of the URL and is not decoded;
                        // shareUrl and img are not decoded either, only title and content.
                        String type = url.substring(url.indexOf("|||type=") + 8);
                        mWebKitListener.showShareView(title, shareUrl, img, content, type);
                        return true;
                    }
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
