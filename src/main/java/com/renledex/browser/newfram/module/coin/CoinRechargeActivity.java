/*
 * Screen that shows the coin recharge page inside an XWalkView. On create it asks
 * CoinRechargePresenter for recharge data. When the reply has code 1, it clears the web cookies
 * once, copies the stored login cookies onto the gopay URL and loads that URL; otherwise it shows
 * the no-results view. A broadcast from WXPayEntryActivity reports the pay result: success loads
 * Constants.SUC_URL in the same web view, and failure toasts the message. Lifecycle events are
 * forwarded to the web view, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.renledex.browser.newfram.module.coin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CoinRechargeModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.wxapi.WXPayEntryActivity;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

public class CoinRechargeActivity extends MvpActivity<CoinRechargePresenter> {
    private ProgressBarView horizontalProgressBar;
    private XWalkView xwalkView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Registered only for WXPayEntryActivity.ACTION_NAME. errCode defaults to -3 when absent, so
     * only an explicit 0 counts as success.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WXPayEntryActivity.ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");
                int errCode = intent.getIntExtra("errCode", -3);
                if (errCode == 0) {
                    xwalkView.load(Constants.SUC_URL, null);

                } else {
                    CommonUtils.showToast(mActivity, msg);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_recharge_activity);
        prepareView();
        registerBoradcastReceiver();
        // Loading is shown before the request; both getCoinRechargeData and getDataFail(String)
        // hide it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getCoinRechargeData();
    }
    /**
     * Makes the bar visible on any progress update and hides it when progress reaches exactly 100,
     * so the next page load shows it again from its first update.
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
    private void prepareView() {
        initBackToolbar("奇币充值");
        horizontalProgressBar = (ProgressBarView)findViewById(R.id.horizontal_ProgressBar);
        comNoResultsView = (ComNoRestultsView)findViewById(R.id.com_No_Results_View);
        xwalkView = (XWalkView) findViewById(R.id.xwalkView);
        // Only onProgressChanged does anything; the other web callbacks are no-ops.
        xwalkView.setResourceClient(new XWalkResourceClientListener(mActivity, xwalkView, new XWwebKitListener() {
            @Override
            public void setDownLoadInfo(long contentLength, String userAgent, String contentDisposition, String mimetype) {

            }

            @Override
            public void onProgressChanged(XWalkView view, int newProgress) {
                progressBarChange(newProgress);
            }

            @Override
            public void onReceivedTitle(XWalkView view, String title) {

            }

            @Override
            public void onReceivedIcon(XWalkView view, Bitmap icon) {

            }

            @Override
            public void onPageStarted(XWalkView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(XWalkView view, String url) {

            }

            @Override
            public void onWebViewLongClick(String[] titles, List<String> urls, String pageUrl, String title) {

            }

            @Override
            public void registerForContextMenu(View view) {

            }

            @Override
            public void onReceivedError(XWalkView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void showShareView(String rightTxt, String shareIconUrl, String shareTitle, String shareUrl, String shareContent) {

            }
        }));
        // Exposes LogoutJavaScriptInterface to page scripts as the global object "hezi".
        xwalkView.addJavascriptInterface(new LogoutJavaScriptInterface(this), "hezi");
        XWalkSettings set = xwalkView.getSettings();
        String uaString = set.getUserAgentString();
        // Appends the marker directly to the existing user agent, with no separator.
        set.setUserAgentString(uaString + "7724hezi,testwxpay");
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing timers and hiding stop the web view's script timers and display while the screen
        // is in the background; onResume reverses both.
        if (xwalkView != null) {
            xwalkView.pauseTimers();
            xwalkView.onHide();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (xwalkView != null) {
            xwalkView.resumeTimers();
            xwalkView.onShow();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xwalkView != null) {
            xwalkView.onDestroy();
        }
        // The receiver is created with the activity and registered in onCreate, so it is
        // unregistered here once.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards the new intent to the web view only; getIntent() keeps returning the original
        // intent because setIntent is not called.
        if (xwalkView != null) {
            xwalkView.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (xwalkView != null) {
            xwalkView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(WXPayEntryActivity.ACTION_NAME);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public static String getHost(String url) {
        String host = "";
        if (url != null && !url.trim().equals("")) {
            Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
            Matcher matcher = p.matcher(url);
            if (matcher.find()) {
                host = matcher.group();
            }
        }
        return host;
    }
    @Override
    protected CoinRechargePresenter createPresenter() {
        return new CoinRechargePresenter(new CoinRechargeView() {
            @Override
            public void getCoinRechargeData(CoinRechargeModel model) {
                // Loading is hidden before the model is inspected, so every branch below leaves
                // the dialog dismissed.
                hideLoading();
                if (model != null){
                    if (model.getCode() == 1){
                        // The preference flag is false until first set, so the full cookie wipe
                        // happens only on the first successful load; after that the flag stays
                        // true.
                        boolean first_clear_cookies = SPUtils.getBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", false);
                        // 第一次，清空cookie
                        if (!first_clear_cookies) {
                            XWalkCookieManager cookie = new XWalkCookieManager();
                            cookie.setAcceptCookie(true);
                            cookie.removeAllCookie();
                            SPUtils.setBooleanPreference(mActivity, "game7724_default", "first_clear_cookies", true);
                        }
                        // 读取cookie，注入至webview
                        Map<String, HttpCookie> cooks = CookiesUtils.getHttpCookies(CoinRechargeActivity.this.mActivity, AppConf.USER_LOGIN_2);
                        if (cooks != null && cooks.size() > 0) {
                            XWalkCookieManager manager = new XWalkCookieManager();
                            manager.setAcceptCookie(true);
                            Set<String> keys = cooks.keySet();
                            for (String key : keys) {
                                HttpCookie httpCookie1 = cooks.get(key);
                                // AppConf.disFormat chooses between the two cookieDomain values,
                                // replacing whatever domain the stored cookie had.
                                if (AppConf.disFormat) {
                                    httpCookie1.setDomain(AppConf.cookieDomain(".portal.example"));
                                } else {
                                    httpCookie1.setDomain(AppConf.cookieDomain(".staging.example"));
                                }
                                // 30 * 24 * 60 * 60 = 2,592,000 seconds (30 days). Because it is
                                // set just above, the Max-Age check below always passes.
                                httpCookie1.setMaxAge(30 * 24 * 60 * 60);
                                // Builds a Set-Cookie style string, for example
                                // name=value;Path=/;Domain=<domain>;Max-Age=2592000;expires=<current
                                // epoch seconds + 2592000>.
                                StringBuilder builder = new StringBuilder();
                                builder.append(httpCookie1.getName()).append("=")
                                        .append(httpCookie1.getValue());
                                if (httpCookie1.getPath() != null) {
                                    builder.append(";Path=").append(
                                            httpCookie1.getPath());
                                }
                                if (httpCookie1.getDomain() != null) {
                                    builder.append(";Domain=").append(
                                            httpCookie1.getDomain());
                                }
                                if (httpCookie1.getMaxAge() != -1) {
                                    builder.append(";Max-Age=").append(
                                            httpCookie1.getMaxAge());
                                }
                                builder.append(";expires=").append((System.currentTimeMillis() / 1000 + httpCookie1.getMaxAge()));

                                String url = model.getData().getGopay();
                                // Each cookie is set against the gopay URL before xwalkView.load
                                // below, so the first request for the page carries them.
                                manager.setCookie(url, builder.toString());
                            }
                        }


                        // Loads the pay page and hides the no-results view that an earlier failure
                        // may have shown.
                        xwalkView.load(model.getData().getGopay(),null);
                        comNoResultsView.setVisibility(View.GONE);
                    }else {
                        // A code other than 1 toasts the server message and shows the no-results
                        // view; a null model shows it without a toast.
                        toastShow(model.getMsg());
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getDataFail(String msg) {
                // A request failure shows the no-results view and hides loading, as the code-error
                // branch does.
                comNoResultsView.setVisibility(View.VISIBLE);
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
