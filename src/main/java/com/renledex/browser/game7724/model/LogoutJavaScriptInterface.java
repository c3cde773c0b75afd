/*
 * Bridge object whose annotated methods are exposed to page scripts in an XWalk web view, so a
 * page can log out, log in or start a payment screen. Logout goes to UserInfo.quit, login goes to
 * LoginUtils.login with the stored context, and payment starts WeixinPayActivity. The context
 * given to the constructor must be an Activity for weixinpay to work, because it is cast to
 * Activity to reach the UI thread. The success URL is not put into the Intent but into the static
 * Constants.SUC_URL, which is shared state that the payment screen or later code reads.
 */
package com.renledex.browser.game7724.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renledex.browser.game7724.base.statist.Constants;
import com.renledex.browser.game7724.utils.LoginUtils;
import com.renledex.browser.game7724.weixinpay.WeixinPayActivity;

import org.xwalk.core.JavascriptInterface;

public class LogoutJavaScriptInterface {
    /**
     * Kept for the bridge's lifetime and used both to start activities and, in weixinpay, as an
     * Activity.
     */
    private Context context;
    public LogoutJavaScriptInterface(Context context){
        this.context = context;
    }
    @JavascriptInterface
    public void clickLogout(){
        UserInfo.quit();
    }

    @JavascriptInterface
    public void clickLogin(String username, String password){
        LoginUtils.login(username, password, context);
    }

    @JavascriptInterface
    public void weixinpay(final String body, final String out_trade_no, final String total_fee, final String suc_url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the activity starts so the value is already in place when the payment
                // screen runs; a second call before that replaces the earlier URL.
                Constants.SUC_URL = suc_url;
                Intent intent = new Intent(context, WeixinPayActivity.class);
                // Lets startActivity run even when the stored context is not tied to an existing
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // body, out_trade_no and total_fee travel as string extras under their own
                // parameter names, which is how WeixinPayActivity must look them up.
                intent.putExtra("body", body);
                intent.putExtra("out_trade_no", out_trade_no);
                intent.putExtra("total_fee", total_fee);
                context.startActivity(intent);
            }
        });
    }
}
