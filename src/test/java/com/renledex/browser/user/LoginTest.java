/*
 * Drives the login, registration, password reset, sign-in and logout screens through Robolectric
 * against the test server from AppHost, then checks what UserInfo, the cookie store and the user
 * center show afterwards. Robolectric does not run an activity that another one starts, so each
 * screen is built by hand from the intent its parent recorded, filled, tapped, and its result
 * passed back with handBack. The static helpers here (userCenter, login, loginFromUserCenter,
 * waitForFinishOrToast, handBack, stopCountdown) are also called by the other user tests. UserInfo
 * and the cookies are shared state that several tests read after logging in or out.
 */
package com.renledex.browser.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.FindPswActivity;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.activity.RegisterNewActivity;
import com.renledex.browser.game7724.base.AppConf;
import com.renledex.browser.game7724.base.Game7724Application;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.game7724.utils.CookiesUtils;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppHost {

    /** The user center as MainActivity shows it: the fourth tab. */
    public static View userCenter(MainActivity main) throws Exception {
        // Tab index 3 is zero-based, so this picks the fourth tab, and the idle lets the tab
        // switch and its fragment attach before the fragment is looked up.
        openBar(main).selectTab(3);
        idle(300);
        // The user center is whichever fragment now sits in the sub_content container, so this
        // must follow the tab switch above.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.sub_content);
        return f.getView();
    }

    /**
     * Stops the SMS button's countdown once the code has come: its Timer ticks for up to three
     * minutes, and a tick that lands while Robolectric sets up a later test, before there is an
     * application, lays the button out and fails in ActivityThread.currentApplication().
     */
    public static void stopCountdown(Activity activity, int button) {
        ((TimeCheckerView) activity.findViewById(button)).stopTimer();
    }

    /** Runs the looper until the activity finishes or a toast shows. */
    public static void waitForFinishOrToast(final Activity activity) throws Exception {
        // Clearing earlier toasts keeps a toast from a previous step from ending the wait at once.
        ShadowToast.reset();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** Hands a finished screen's result back to the activity that started it. */
    public static void handBack(Activity from, Intent request, Activity done) {
        // Delivers the finished activity's result code and intent to from, as if it had returned,
        // so that from's result handling runs; the idle lets whatever that handling starts settle.
        Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        idle(1500);
    }

    /** Fills the login screen the given activity started, taps login and hands its result back. */
    public static LoginNewActivity login(Activity from, String name, String password) throws Exception {
        // The login screen must already have been requested by from, for example by a tap on the
        // user center header, before this is called.
        Intent request = nextStarted(from);
        assertEquals(LoginNewActivity.class.getName(), request.getComponent().getClassName());
        LoginNewActivity login = start(LoginNewActivity.class, request);
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        waitForFinishOrToast(login);
        // On a failed login the screen stays open with a toast, so nothing is handed back and from
        // gets no result; callers check the toast or the returned activity.
        if (login.isFinishing()) {
            handBack(from, request, login);
        }
        return login;
    }

    /** Logs in from the user center's header and returns the user center's view. */
    public static View loginFromUserCenter(MainActivity main, String name, String password) throws Exception {
        View center = userCenter(main);
        center.findViewById(R.id.user_center_login_view).performClick();
        login(main, name, password);
        // Every caller of this helper expects a working account; a login that only produced a
        // toast fails here.
        assertTrue(UserInfo.isLogin());
        return center;
    }

    @Test
    public void loginFromUserCenterShowsTheUserAndKeepsTheCookies() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = userCenter(main);
        // Before login the header shows the quoted login prompt.
        assertTrue(texts(center).contains("点击登录"));
        loginFromUserCenter(main, "player01", "123456");
        // The message argument prints every text the center shows, so a failure reveals what was
        // shown instead of the UID.
        assertTrue(texts(center).toString(), texts(center).contains("UID:10001"));
        // The cookie saved under AppConf.USER_LOGIN_2 has to include the user name that just
        // logged in.
        assertTrue(CookiesUtils.getCookies(Game7724Application.context, AppConf.USER_LOGIN_2).contains("username=player01"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity main = start(MainActivity.class);
        userCenter(main).findViewById(R.id.user_center_login_view).performClick();
        LoginNewActivity login = login(main, "player01", "654321");
        // The toast carries the message text returned for a wrong password, and the screen stays
        // open with no user logged in.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserInfo.isLogin());
    }

    @Test
    public void logoutFromSettingsClearsUserAndCookies() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = loginFromUserCenter(main, "player01", "123456");
        center.findViewById(R.id.user_center_setting_view).performClick();
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        setting.findViewById(R.id.logot_View).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmation_btn).performClick();
        idle(200);
        assertTrue(setting.isFinishing());
        assertFalse(UserInfo.isLogin());
        assertNull(CookiesUtils.getCookies(Game7724Application.context, AppConf.USER_LOGIN_2));
        // Once logged out, the same header opens the login screen again, where a logged-in tap
        // opens the profile editor instead.
        center.findViewById(R.id.user_center_login_view).performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void qqSignInLogsInTheUmengAccount() throws Exception {
        // This sign-in goes straight from the login screen, so no parent receives a result;
        // success shows up as the screen finishing and UserInfo filling in.
        LoginNewActivity login = start(LoginNewActivity.class);
        login.findViewById(R.id.share_umeng_qq_imageview).performClick();
        waitForFinishOrToast(login);
        assertTrue(login.isFinishing());
        assertTrue(UserInfo.isLogin());
        assertEquals("测试玩家", UserInfo.getCurrentUser().getNickname());
        assertTrue(UserInfo.getCurrentUser().getUserName().startsWith("qq_"));
    }

    @Test
    public void failedSignInLeavesNoUser() throws Exception {
        // The property is set only for this test and cleared in the finally block so later tests
        // in the same JVM see the default sign-in.
        System.setProperty("umeng.account", "none");
        try {
            LoginNewActivity login = start(LoginNewActivity.class);
            login.findViewById(R.id.share_umeng_weixin_imageview).performClick();
            waitForFinishOrToast(login);
            // A failed authorization leaves a toast naming the platform and no current user.
            assertEquals("授权失败WEIXIN", ShadowToast.getTextOfLatestToast());
            assertNull(UserInfo.getCurrentUser());
        } finally {
            System.clearProperty("umeng.account");
        }
    }

    @Test
    public void signInTheServerRejectsLeavesNoUser() throws Exception {
        // Cleared in finally like the property in the test above, so that only this test sees it.
        System.setProperty("umeng.account.openid", "");
        try {
            LoginNewActivity login = start(LoginNewActivity.class);
            login.findViewById(R.id.share_umeng_qq_imageview).performClick();
            waitForFinishOrToast(login);
            assertEquals("授权数据无效", ShadowToast.getTextOfLatestToast());
            assertNull(UserInfo.getCurrentUser());
        } finally {
            System.clearProperty("umeng.account.openid");
        }
    }

    @Test
    public void registerWithPhoneLogsTheNewUserIn() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class);
        login.findViewById(R.id.registerButton).performClick();
        Intent request = nextStarted(login);
        RegisterNewActivity register = start(RegisterNewActivity.class, request);
        // The register screen fetches a picture captcha when it opens; its answer must exist on
        // the server before it can be typed in.
        waitForCaptcha();
        ((EditText) register.findViewById(R.id.usernameEt)).setText("13900000009");
        ((EditText) register.findViewById(R.id.pic_text)).setText(server.lastCaptcha());
        register.findViewById(R.id.keycode_btn).performClick();
        waitForFinishOrToast(register);
        // The SMS code is read from the server only after this toast confirms the send.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.codeEt)).setText(server.smsCode("13900000009"));
        // Stopped once the code is in, so the button's countdown cannot tick into a later test.
        stopCountdown(register, R.id.keycode_btn);
        ((EditText) register.findViewById(R.id.ckepasswordEt)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.save_username)).setChecked(true);
        register.findViewById(R.id.registerBtn).performClick();
        waitForFinishOrToast(register);
        assertTrue(register.isFinishing());
        // Login reacts to the registration result, and the second wait gives it time to log the
        // new user in and finish.
        handBack(login, request, register);
        waitForFinishOrToast(login);
        assertTrue(UserInfo.isLogin());
        // With phone registration the phone number becomes the user name.
        assertEquals("13900000009", UserInfo.getCurrentUser().getUserName());
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class);
        login.findViewById(R.id.findpsw_text).performClick();
        FindPswActivity find = start(FindPswActivity.class, nextStarted(login));
        waitForCaptcha();
        ((EditText) find.findViewById(R.id.usernameEt)).setText("13800000001");
        ((EditText) find.findViewById(R.id.pic_text)).setText(server.lastCaptcha());
        find.findViewById(R.id.keycode_btn).performClick();
        waitForFinishOrToast(find);
        ((EditText) find.findViewById(R.id.passwordEt)).setText(server.smsCode("13800000001"));
        stopCountdown(find, R.id.keycode_btn);
        ((EditText) find.findViewById(R.id.ckepasswordEt)).setText("newpass1");
        find.findViewById(R.id.changeBtn).performClick();
        waitForFinishOrToast(find);
        assertTrue(find.isFinishing());

        // Logging in again with the new password on a fresh main screen shows that the reset
        // reached the server.
        MainActivity main = start(MainActivity.class);
        userCenter(main).findViewById(R.id.user_center_login_view).performClick();
        login(main, "player01", "newpass1");
        assertTrue(UserInfo.isLogin());
    }

    /**
     * Polls until the server has issued a picture captcha, which the register and find-password
     * screens request as they open.
     */
    private static void waitForCaptcha() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCaptcha() != null;
            }
        });
    }
}
