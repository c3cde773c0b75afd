/*
 * Drives the coin account screens against the test server. It covers the recharge and spend
 * records with their order detail, a QQ player binding a phone, changing the bound phone, and
 * changing and resetting the pay password. coinCenter reaches the coin center from the main
 * screen's user center and returns its controller. Steps needing an SMS code go through smsCode,
 * which uses the picture code the server last handed out and the SMS code it recorded for the
 * number. Each submit is followed by waitForFinishOrToast, and the outcome is read from the latest
 * toast or from isFinishing.
 */
package com.renledex.browser.coin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.coin.CoinDetailActivity;
import com.renledex.browser.newfram.module.coin.CoinOrderDetailActivity;
import com.renledex.browser.newfram.module.coin.CoinPayPwdActivity;
import com.renledex.browser.newfram.module.coin.CoinPayPwdForgetActivity;
import com.renledex.browser.newfram.module.coin.CoinPayPwdModifyActivity;
import com.renledex.browser.newfram.module.coin.CoinPhoneBindActivity;
import com.renledex.browser.newfram.module.coin.CoinUnbindActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.user.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoinAccountTest extends AppHost {

    /**
     * A null name reuses the session already in place, as the QQ test does after its third-party
     * login; otherwise the account logs in through the user center. The controller is built and
     * set up directly, so a test can pause and resume this same instance later to make it reload.
     */
    private static ActivityController<CoinCenterActivity> coinCenter(String name, String password) throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = name == null ? LoginTest.userCenter(main) : LoginTest.loginFromUserCenter(main, name, password);
        center.findViewById(R.id.user_center_odd_coin_view).performClick();
        final ActivityController<CoinCenterActivity> controller = Robolectric.buildActivity(CoinCenterActivity.class, nextStarted(main)).setup();
        // The pay-password status text stays empty until the server answers, so a non-empty text
        // marks the center as loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(controller.get(), R.id.coin_center_pwd_status_text).length() > 0;
            }
        });
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForShown(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shows(activity, text);
            }
        });
    }

    /** Waits for a new captcha image to be handed out and returns its code. */
    private static String captcha(final String before) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCaptcha() != null && !server.lastCaptcha().equals(before);
            }
        });
        return server.lastCaptcha();
    }

    /** Types the picture code, asks for the SMS code and types it. */
    private static void smsCode(Activity activity, String mobile, String before) throws Exception {
        type(activity, R.id.pic_Code_EditText, captcha(before));
        activity.findViewById(R.id.phone_Code_Btn).performClick();
        // The send click ends in a toast. Only after 验证码已发送 does the server hold an SMS code for
        // the number to read back.
        LoginTest.waitForFinishOrToast(activity);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone_Code_EditText, server.smsCode(mobile));
    }

    @Test
    public void rechargeAndSpendRecordsOpenTheOrderDetail() throws Exception {
        CoinCenterActivity coins = coinCenter("player02", "123456").get();
        coins.findViewById(R.id.coin_center_detail_view).performClick();
        CoinDetailActivity detail = start(CoinDetailActivity.class, nextStarted(coins));
        // The first tab lists recharges with plus amounts, such as +300. The second tab, selected
        // below, lists spends with minus amounts.
        waitForShown(detail, "充值300奇币");
        assertTrue(shows(detail, "+300"));
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForShown(detail, "购买仙玉x500");
        assertTrue(shows(detail, "-50"));

        // Opening the spend record shows its seeded order number, the -50 amount and the 已完成
        // status on the order detail screen.
        clickRow(detail, "购买仙玉x500");
        CoinOrderDetailActivity order = start(CoinOrderDetailActivity.class, nextStarted(detail));
        assertEquals("S20240005", text(order, R.id.coin_Spend_Order_Text));
        assertEquals("-50", text(order, R.id.coin_Count_Text));
        assertEquals("已完成", text(order, R.id.coin_Status_Text));
    }

    /**
     * Walks up from the matching text to the view whose parent is the RecyclerView, which is the
     * row item, and clicks that. If no shown text matches, find returns null and the loop throws a
     * NullPointerException.
     */
    private static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search that returns the first TextView that is shown and whose whole text equals
     * text. Partial matches and views that are not shown never match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aQqPlayerBindsAPhone() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class);
        login.findViewById(R.id.share_umeng_qq_imageview).performClick();
        // The QQ login is awaited here, so the coin center below is opened with that session and
        // no name or password.
        LoginTest.waitForFinishOrToast(login);
        // the coin center opens the binding without asking the third-party player for a password
        ActivityController<CoinCenterActivity> controller = coinCenter(null, null);
        CoinCenterActivity coins = controller.get();
        assertEquals("未绑定", text(coins, R.id.coin_center_bind_phone_status_text));
        // Read before the bind screen opens, so captcha can tell that screen's image apart from
        // any earlier one.
        String before = server.lastCaptcha();
        coins.findViewById(R.id.coin_center_bind_phone_view).performClick();
        CoinPhoneBindActivity bind = start(CoinPhoneBindActivity.class, nextStarted(coins));
        type(bind, R.id.phone_EditText, "13900000003");
        smsCode(bind, "13900000003", before);
        LoginTest.stopCountdown(bind, R.id.phone_Code_Btn);
        bind.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(bind);
        assertTrue(bind.isFinishing());
        // Pausing and resuming the same coin center makes it load its status again. The idle gives
        // that request time before 已绑定 is read.
        controller.pause().resume();
        idle(1500);
        assertEquals("已绑定", text(coins, R.id.coin_center_bind_phone_status_text));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        CoinCenterActivity coins = coinCenter("player01", "123456").get();
        // Captured before the unbind screen is opened, for the same reason as in the bind test.
        String before = server.lastCaptcha();
        coins.findViewById(R.id.coin_center_bind_phone_view).performClick();
        CoinUnbindActivity unbind = start(CoinUnbindActivity.class, nextStarted(coins));
        type(unbind, R.id.current_phone_EditText, "13800000001");
        type(unbind, R.id.phone_EditText, "13900000001");
        // The SMS code is requested for the new number 13900000001, not for the current one typed
        // above.
        smsCode(unbind, "13900000001", before);
        unbind.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(unbind);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(unbind.isFinishing());
    }

    @Test
    public void changeAndResetThePayPassword() throws Exception {
        CoinCenterActivity coins = coinCenter("player02", "123456").get();
        assertEquals("已设置", text(coins, R.id.coin_center_pwd_status_text));
        coins.findViewById(R.id.coin_center_pwd_view).performClick();
        CoinPayPwdActivity menu = start(CoinPayPwdActivity.class, nextStarted(coins));

        menu.findViewById(R.id.modify_Pwd_View).performClick();
        CoinPayPwdModifyActivity modify = start(CoinPayPwdModifyActivity.class, nextStarted(menu));
        // A wrong current password comes first: the screen must stay open with 原支付密码错误. Only the
        // current-password field is then corrected before resubmitting, and the two new-password
        // fields keep 135790.
        type(modify, R.id.current_Pwd_EditText, "000000");
        type(modify, R.id.new_Pwd_EditText, "135790");
        type(modify, R.id.new_Reconfirm_Pwd_EditText, "135790");
        modify.findViewById(R.id.btn_Text).performClick();
        LoginTest.waitForFinishOrToast(modify);
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.current_Pwd_EditText, "123456");
        modify.findViewById(R.id.btn_Text).performClick();
        LoginTest.waitForFinishOrToast(modify);
        assertTrue(modify.isFinishing());

        // The captcha is read before the forget screen opens, so captcha waits for that screen's
        // own image.
        String before = server.lastCaptcha();
        menu.findViewById(R.id.forget_Pwd_View).performClick();
        CoinPayPwdForgetActivity forget = start(CoinPayPwdForgetActivity.class, nextStarted(menu));
        type(forget, R.id.phone_EditText, "13800000002");
        smsCode(forget, "13800000002", before);
        LoginTest.stopCountdown(forget, R.id.phone_Code_Btn);
        type(forget, R.id.new_Pwd_EditText, "246802");
        type(forget, R.id.new_Reconfirm_Pwd_EditText, "246802");
        forget.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(forget);
        assertEquals("支付密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }
}
