/*
 * Covers the user center's counts and certified badge, logout, nickname and password edits, avatar
 * upload, the settings screen and the customer-service QQ links, reusing LoginTest's helpers to
 * log in and to hand results back. Screens started from another are built from the recorded
 * intent, and results such as a picked photo or a crop are delivered with Robolectric's
 * receiveResult. Tests that must see the user center refresh keep a controller to pause and resume
 * MainActivity. The test server's unavailable flag is switched on for a single request to check
 * the error path, then switched back off.
 */
package com.renledex.browser.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.AppHost;
import com.renledex.browser.R;
import com.renledex.browser.game7724.activity.AboutActivity;
import com.renledex.browser.game7724.model.UserInfo;
import com.renledex.browser.newfram.module.coin.CoinCenterActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.newfram.module.main.user.UserEditInfoActivity;
import com.renledex.browser.newfram.module.main.user.UserEditNicknameActivity;
import com.renledex.browser.newfram.module.main.user.UserEditPwdActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

public class UserCenterTest extends AppHost {

    /**
     * Polls until the view's texts include the string, because the counts arrive after login.
     */
    private static void waitForText(final View view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    @Test
    public void userCenterShowsCountsBadgeAndOpensTheScreens() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = LoginTest.loginFromUserCenter(main, "player02", "123456");
        // "50" is among the counts the server returns for player02, who is also certified, so the
        // badge shows.
        waitForText(center, "50");
        assertTrue(center.findViewById(R.id.ok_certified_ll).isShown());
        assertTrue(texts(center).contains("UID:10002"));
        // While logged in, the coin entry opens the coin center and the header opens profile
        // editing.
        center.findViewById(R.id.user_center_odd_coin_view).performClick();
        assertEquals(CoinCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        center.findViewById(R.id.user_center_login_view).performClick();
        assertEquals(UserEditInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void afterLogoutTheUserCenterForgetsTheLastUser() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = LoginTest.loginFromUserCenter(main, "player02", "123456");
        waitForText(center, "50");
        center.findViewById(R.id.user_center_setting_view).performClick();
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        setting.findViewById(R.id.logot_View).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        idle(200);
        // After logout the center updates only on a resume, which the idle lets settle before the
        // checks.
        controller.pause().resume();
        idle(1000);
        assertTrue(texts(center).contains("点击登录"));
        // Neither player02's count nor the badge may remain from the previous user.
        assertFalse(texts(center).toString(), texts(center).contains("50"));
        assertFalse(center.findViewById(R.id.ok_certified_ll).isShown());
    }

    @Test
    public void nicknameAndPasswordEdits() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        center.findViewById(R.id.user_center_login_view).performClick();
        UserEditInfoActivity info = start(UserEditInfoActivity.class, nextStarted(main));
        idle(1000);

        info.findViewById(R.id.user_edit_info_nickname_view).performClick();
        Intent request = nextStarted(info);
        UserEditNicknameActivity nickname = start(UserEditNicknameActivity.class, request);
        ((EditText) nickname.findViewById(R.id.editText)).setText("新昵称");
        nickname.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(nickname);
        assertTrue(nickname.isFinishing());
        // The nickname screen's result is passed back so the profile editor updates its nickname
        // text.
        LoginTest.handBack(info, request, nickname);
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.user_edit_info_nickname_text)).getText().toString());

        info.findViewById(R.id.user_edit_info_pwd_view).performClick();
        Intent pwdIntent = nextStarted(info);
        UserEditPwdActivity pwd = start(UserEditPwdActivity.class, pwdIntent);
        ((EditText) pwd.findViewById(R.id.current_pwd_editText)).setText("000000");
        ((EditText) pwd.findViewById(R.id.new_pwd_editText)).setText("abcdef");
        ((EditText) pwd.findViewById(R.id.new_reconfirm_pwd_editText)).setText("abcdef");
        // a request that fails is told, and its progress dialog goes
        server.unavailable = true;
        pwd.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(pwd);
        assertEquals("Service Unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.unavailable = false;
        pwd.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(pwd);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.current_pwd_editText)).setText("123456");
        pwd.findViewById(R.id.btn_text).performClick();
        LoginTest.waitForFinishOrToast(pwd);
        assertTrue(pwd.isFinishing());

        controller.pause().resume();
        idle(500);
        // The user center picks up the new nickname on the resume.
        assertTrue(texts(center).contains("新昵称"));
        // Logging out and in again on a new main screen with "abcdef" shows that the password
        // changed on the server.
        UserInfo.quit();
        MainActivity again = start(MainActivity.class);
        LoginTest.loginFromUserCenter(again, "player01", "abcdef");
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        MainActivity main = start(MainActivity.class);
        View center = LoginTest.loginFromUserCenter(main, "player01", "123456");
        center.findViewById(R.id.user_center_login_view).performClick();
        UserEditInfoActivity info = start(UserEditInfoActivity.class, nextStarted(main));
        info.findViewById(R.id.user_edit_info_avatar_view).performClick();
        Intent gallery = nextStarted(info);
        // A real 64 by 64 JPEG is written to the cache directory so the gallery result points at a
        // readable file.
        File photo = new File(info.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The gallery result leads the profile editor to start a crop, whose intent is read next.
        Shadows.shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = nextStarted(info);
        // The crop result hands back a 48 by 48 bitmap in the "data" extra, which is then
        // uploaded.
        Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        LoginTest.waitForFinishOrToast(info);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // 10001 is player01's UID, so the uploaded avatar path has to name that user.
        assertTrue(UserInfo.getCurrentUser().getImg(), UserInfo.getCurrentUser().getImg().contains("upload/avatar_10001_"));
    }

    @Test
    public void settingsClearCacheCheckUpdateAndAbout() throws Exception {
        MainActivity main = start(MainActivity.class);
        LoginTest.userCenter(main).findViewById(R.id.user_center_setting_view).performClick();
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        // With no user logged in, the logout entry is hidden.
        assertFalse(setting.findViewById(R.id.logot_View).isShown());
        setting.findViewById(R.id.clear_Up_View).performClick();
        // Clearing the cache gets 3200 ms of idle time before its toast is checked.
        idle(3200);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.check_Up_View).performClick();
        // The update check waits for a shown dialog, whose text must include the quoted release
        // note.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("新增红包玩法"));
        setting.findViewById(R.id.about_Us_View).performClick();
        AboutActivity about = start(AboutActivity.class, nextStarted(setting));
        assertTrue(texts(about).toString(), shows(about, "当前版本："));
    }

    @Test
    public void customerServiceOpensQqOnlyWhenInstalled() throws Exception {
        MainActivity main = start(MainActivity.class);
        LoginTest.userCenter(main).findViewById(R.id.user_center_feedback_view).performClick();
        CustomerListActivity list = start(CustomerListActivity.class, nextStarted(main));
        list.findViewById(R.id.btn_text_one).performClick();
        // Without the QQ package installed, the first button only toasts and starts nothing.
        assertEquals("您还未安装QQ!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(list));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with this name through the shadow package manager makes the app
        // find QQ.
        Shadows.shadowOf(list.getPackageManager()).installPackage(qq);
        list.findViewById(R.id.btn_text_two).performClick();
        // The second button then opens a chat URI for the given uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000002", nextStarted(list).getDataString());
    }
}
