/*
 * Hosts a Crosswalk XWalkView that loads the page address passed in the launching Intent. When no
 * address is given, it loads a server address from AppConf instead. onCreate inflates the layout,
 * and prepareView sets up the progress bar, the JavaScript bridge, the user agent and the login
 * cookies before the first load. A broadcast receiver for the payment action is registered after
 * that. A result with errCode 0 reloads the view with a success page, and any other code shows the
 * message as a toast. The receiver is unregistered in onDestroy.
 */
package com.renledex.browser.newfram.module.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.statist.Constants;
import com.renledex.browser.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.utils.SPUtils;
import com.renledex.browser.game7724.widget.ProgressBarView;
import com.renledex.browser.game7724.xwwebkit.XWalkResourceClientListener;
import com.renledex.browser.game7724.xwwebkit.XWwebKitListener;
import com.renledex.browser.newfram.base.BaseActivity;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

public class XWalkViewActivity extends BaseActivity {

    /**
     * Intent extra keys a caller uses to pass the page address and the toolbar title to this
     * activity.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String URL_TITLE = "URL_TITLE";

    private XWalkView xwalkView;
    private ProgressBarView horizontalProgressBar;

    /**
     * Action the payment receiver filters on. It is a mutable static, so a new value only takes
     * effect if it is set before registerBoradcastReceiver runs.
     */
    public static String ACTION_NAME = "PAY_WEIXIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_recharge_activity);
        // prepareView runs before the receiver is registered because onReceive uses xwalkView,
        // which prepareView assigns.
        prepareView();
        //注册广播
        registerBoradcastReceiver();
    }

    /**
     * Shows the bar on the first update and hides it again at 100, so it is visible only while a
     * page loads. For example, 40 shows it at 40%, and a later 100 makes it GONE.
     */
    private void progressBarChange(int newProgress) {
        if (!horizontalProgressBar.isShown()) {
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }
        horizontalProgressBar.setProgress(newProgress);
        if (100 == newProgress) {
            horizontalProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 准备UI
     */
    private void prepareView() {
        String title = getIntent().getStringExtra(URL_TITLE);
        // A missing or empty title falls back to the app name string resource.
        if (TextUtils.isEmpty(title)) {
            initBackToolbar(R.string.app_name);
        } else {
            initBackToolbar(title);
        }
        horizontalProgressBar = (ProgressBarView) findViewById(R.id.horizontal_ProgressBar);
        xwalkView = (XWalkView) findViewById(R.id.xwalkView);
        // Only onProgressChanged has a body, and it feeds progressBarChange. Titles, icons, page
        // events, errors, long presses and share requests from the page are all ignored here.
        xwalkView.setResourceClient(new XWalkResourceClientListener(mActivity, xwalkView, new XWwebKitListener() {
            @Override
            public void setDownLoadInfo(long contentLength, String contentDisposition, String userAgent, String url) {

            }

            @Override
            public void onProgressChanged(XWalkView webView, int newProgress) {
                progressBarChange(newProgress);
            }

            @Override
            public void onReceivedTitle(XWalkView webView, String title) {

            }

            @Override
            public void onReceivedIcon(XWalkView webView, Bitmap icon) {

            }

            @Override
            public void onPageStarted(XWalkView webView, String url, Bitmap favicon) {


            }

            @Override
            public void onPageFinished(XWalkView view, String url) {

            }

            @Override
            public void onWebViewLongClick(final String[] items, final List<String> imageUrls, final String urlMsg, final String msg1) {


            }

            @Override
            public void onReceivedError(XWalkView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void registerForContextMenu(View view) {

            }

            @Override
            public void showShareView(String title, String desc, String imgUrl, String url, String type) {

            }
        }));
        // Exposes a LogoutJavaScriptInterface to page scripts under the object name "hezi".
        xwalkView.addJavascriptInterface(new LogoutJavaScriptInterface(this), "hezi");
        //设置特殊标记testwxpay
        XWalkSettings set = xwalkView.getSettings();
        // Appends the marker tokens to the engine's default user agent instead of replacing it.
        set.setUserAgentString(set.getUserAgentString() + "7724hezi,testwxpay");

        // The stored flag makes this a one-time wipe. All cookies are removed the first time the
        // flag reads false, the flag is then saved as true, and later launches skip the block.
        if (!SPUtils.getBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", false)) {
            XWalkCookieManager cookieManager = new XWalkCookieManager();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            SPUtils.setBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", true);
        }

        // An empty extra falls back to the AppConf server address.
        String url = getIntent().getStringExtra(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = AppConf.server("http://www.game-portal.example/");
        }

        // Login cookies stored under AppConf.USER_LOGIN_2 are copied into the XWalk cookie store
        // so the page opens with the session. A null or empty map skips this step.
        Map<String, HttpCookie> cooks = CookiesUtils.getHttpCookies(mActivity, AppConf.USER_LOGIN_2);
        if (cooks != null && cooks.size() > 0) {
            XWalkCookieManager cookieManager = new XWalkCookieManager();
            cookieManager.setAcceptCookie(true);
            for (String key : cooks.keySet()) {
                HttpCookie httpCookie = cooks.get(key);
                // Each cookie is rewritten to the parent domain with a 30-day lifetime, which is
                // 3600 * 24 * 30 = 2,592,000 seconds, before it is serialised.
                httpCookie.setDomain(".game-portal.example");
                httpCookie.setMaxAge(3600 * 24 * 30);
                StringBuilder sb = new StringBuilder();
                sb.append(httpCookie.getName()).append("=").append(httpCookie.getValue());
                if (httpCookie.getPath() != null) {
                    sb.append(";Path=").append(httpCookie.getPath());
                }
                if (httpCookie.getDomain() != null) {
                    sb.append(";Domain=").append(httpCookie.getDomain());
                }
                // The max age was just set to 2,592,000, so it is never -1 here and Max-Age is
                // always written.
                if (httpCookie.getMaxAge() != -1) {
                    sb.append(";Max-Age=").append(httpCookie.getMaxAge());
                }
                // expires is written as the current epoch seconds plus the max age, that is, now +
                // 2,592,000.
                sb.append(";expires=").append((System.currentTimeMillis() / 1000L) + httpCookie.getMaxAge());
                // Every cookie is stored against the same fixed server address, not the url that
                // is about to load.
                cookieManager.setCookie(AppConf.server("http://www.game-portal.example/"), sb.toString());
            }

        }

        // The page loads only after the cookies are in place, so the first request can carry them.
        xwalkView.load(url, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停渲染引擎和执行定时器
        if (xwalkView != null) {
            // pauseTimers and onHide stop page timers and rendering while the activity is in the
            // background. onResume reverses both calls.
            xwalkView.pauseTimers();
            xwalkView.onHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复渲染引擎和执行定时器
        if (xwalkView != null) {
            xwalkView.resumeTimers();
            xwalkView.onShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xwalkView != null) {
            // Releases the Crosswalk engine held by this view.
            xwalkView.onDestroy();
        }
        // Unregisters the receiver that onCreate registered.
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 注册接收广播
     */
    public void registerBoradcastReceiver() {
        //定义一个IntentFilter对象
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播接收
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //定义广播接收，用于广播发送后，系统回调。
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Only the payment action is handled. For example, errCode 0 loads Constants.SUC_URL,
        // while 5 shows the "msg" extra as a toast.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                // A missing errCode defaults to -3, so it takes the toast branch. Only 0 counts as
                // success.
                int errCode = intent.getIntExtra("errCode", -3);
                if (errCode == 0) {
                    xwalkView.load(Constants.SUC_URL, null);
                } else {
                    CommonUtils.showToast(mActivity, msg);
                }
            }
        }
    };
}
