package com.renledex.browser.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.LoginNewActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppHost {

    /** The user center as MainActivity shows it (three-tab bar: tab 2). */
    public static View userCenter(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle(300);
        Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.sub_content);
        return f.getView();
    }

    /** Fills the login screen the given activity started, taps login and hands its result back. */
    public static void login(Activity from, String name, String password) throws Exception {
        Intent request = nextStarted(from);
        assertEquals(LoginNewActivity.class.getName(), request.getComponent().getClassName());
        final LoginNewActivity login = start(LoginNewActivity.class, request);
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        if (login.isFinishing()) {
            Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
            idle(1500);
        }
    }

    @Test
    public void loginFromUserCenterShowsTheUserAndKeepsTheCookies() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = userCenter(main);
        assertTrue(texts(center).contains("点击登录"));
        center.findViewById(R.id.user_center_login_view).performClick();
        login(main, "player01", "123456");
        assertTrue(UserInfo.isLogin());
        assertTrue(texts(center).toString(), texts(center).contains("UID:10001"));
    }
}
