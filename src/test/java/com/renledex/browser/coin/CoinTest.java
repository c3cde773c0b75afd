/*
 * Checks the coin center for logged-in seeded accounts: the balance, phone and pay-password
 * states, the real-name step before recharging, an unpaid WeChat recharge, and setting a pay
 * password. coinCenter logs the named account in from the main screen's user center with password
 * 123456. It opens the coin center from the intent that click starts and waits until the
 * pay-password status is filled in. Tests that expect a change call pause and resume on the
 * returned controller and then idle, so the center reloads before the new state is read.
 */
package com.renledex.browser.coin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.game7724.weixinpay.WeixinPayActivity;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.coin.CoinRechargeActivity;
import com.renledex.browser.newfram.module.coin.CoinSetPayPwdActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.user.LoginTest;
import com.renledex.browser.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoinTest extends AppHost {

    private static ActivityController<CoinCenterActivity> coinCenter(String name) throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = LoginTest.loginFromUserCenter(main, name, "123456");
        center.findViewById(R.id.user_center_odd_coin_view).performClick();
        ActivityController<CoinCenterActivity> controller = Robolectric.buildActivity(CoinCenterActivity.class, nextStarted(main)).setup();
        waitForText(controller.get(), R.id.coin_center_pwd_status_text);
        return controller;
    }

    private static void waitForText(final CoinCenterActivity activity, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(id)).getText().length() > 0;
            }
        });
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coinCenterShowsBalancePhoneAndPayPassword() throws Exception {
        CoinCenterActivity coins = coinCenter("player01").get();
        // The balance text carries two leading spaces and the 奇币： prefix, so the comparison is on
        // that exact string.
        assertEquals("  奇币：120", text(coins, R.id.coin_center_balance_text));
        assertEquals("已绑定", text(coins, R.id.coin_center_bind_phone_status_text));
        assertEquals("未设置", text(coins, R.id.coin_center_pwd_status_text));
    }

    @Test
    public void rechargeNeedsRealNameFirst() throws Exception {
        CoinCenterActivity coins = coinCenter("player01").get();
        // For player01 the recharge button starts UserCertificationActivity. For player02, in the
        // next test, it starts CoinRechargeActivity, so the account's seeded data decides which
        // screen opens.
        coins.findViewById(R.id.coin_center_pay_text).performClick();
        assertEquals(UserCertificationActivity.class.getName(), nextStarted(coins).getComponent().getClassName());
    }

    @Test
    public void unpaidWeChatRechargeShowsFailureAndNoCoinsArrive() throws Exception {
        ActivityController<CoinCenterActivity> controller = coinCenter("player02");
        CoinCenterActivity coins = controller.get();
        coins.findViewById(R.id.coin_center_pay_text).performClick();
        CoinRechargeActivity recharge = start(CoinRechargeActivity.class, nextStarted(coins));
        // The recharge page's WebView is taken as the first child of the xwalkView container.
        final WebView web = (WebView) ((ViewGroup) recharge.findViewById(R.id.xwalkView)).getChildAt(0);
        // Loading happens after start, so the test polls until the WebView has a URL. It then
        // checks the URL is the server's gopay page and that the cookie for that URL names the
        // logged-in player.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "app/v2/hezi/gopay", page);
        assertTrue(CookieManager.getInstance().getCookie(page).contains("username=player02"));

        // What the order page's script does once an amount is chosen.
        LogoutJavaScriptInterface hezi = (LogoutJavaScriptInterface) Shadows.shadowOf(web).getJavascriptInterface("hezi");
        // Calls the page bridge registered as "hezi" with an item name, order id "R1", amount
        // "600" and a result URL. It then takes the activity this starts from the application
        // rather than from the recharge screen.
        hezi.weixinpay("60奇币", "R1", "600", server.getBaseUrl() + "app/v2/hezi/payresult?order=R1");
        Intent pay = Shadows.shadowOf(recharge.getApplication()).getNextStartedActivity();
        WeixinPayActivity weixin = start(WeixinPayActivity.class, pay);
        // WeixinPayActivity answers by starting WXPayEntryActivity. Starting that with the answer
        // intent and no payment made shows the 支付失败 toast.
        Intent answer = nextStarted(weixin);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        start(WXPayEntryActivity.class, answer);
        idle(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The WebView is still on the gopay page, so no other page such as the payresult URL was
        // loaded after the failure.
        assertEquals(page, Shadows.shadowOf(web).getLastLoadedUrl());

        controller.pause().resume();
        idle(1500);
        // After the reload the balance reads 50, so the 60奇币 order above added nothing.
        assertEquals("  奇币：50", text(coins, R.id.coin_center_balance_text));
    }

    @Test
    public void setPayPassword() throws Exception {
        ActivityController<CoinCenterActivity> controller = coinCenter("player01");
        CoinCenterActivity coins = controller.get();
        coins.findViewById(R.id.coin_center_pwd_view).performClick();
        CoinSetPayPwdActivity set = start(CoinSetPayPwdActivity.class, nextStarted(coins));
        ((EditText) set.findViewById(R.id.pwd_EditText)).setText("12345");
        ((EditText) set.findViewById(R.id.reconfirm_Pwd_EditText)).setText("12345");
        set.findViewById(R.id.btn_Text).performClick();
        LoginTest.waitForFinishOrToast(set);
        assertEquals("支付密码为6位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.pwd_EditText)).setText("246810");
        ((EditText) set.findViewById(R.id.reconfirm_Pwd_EditText)).setText("246810");
        set.findViewById(R.id.btn_Text).performClick();
        LoginTest.waitForFinishOrToast(set);
        assertTrue(set.isFinishing());
        controller.pause().resume();
        idle(1500);
        // After the reload the center shows 已设置 where it showed 未设置 before.
        assertEquals("已设置", text(coins, R.id.coin_center_pwd_status_text));
    }
}
