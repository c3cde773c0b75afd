/*
 * Taps the settings screen's update check and follows what comes back. A newer version shows a
 * prompt whose 确定 button downloads the package and starts the installer. A forced update leaves
 * only 确定 and cannot be cancelled. An equal version shows a text and no dialog. Tests change the
 * answer by setting properties on server.conf("update") before the click.
 */
package com.renledex.browser.download;

import android.app.Dialog;
import android.content.Intent;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's update check from the settings screen: the server's answer decides.
 */
public class AppUpdateTest extends DownloadHost {

    /**
     * Clicks the check, polls until any dialog exists and returns the latest one. It is
     * package-private, so other tests in this package can reuse it.
     */
    static Dialog checkUpdate(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.check_Up_View).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        Dialog prompt = checkUpdate(settings);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("1. 新增红包玩法\n2. 修复已知问题"));
        clickText(prompt.getWindow().getDecorView(), "确定");

        // The download runs after the 确定 click, so the test polls until an activity start is
        // queued on the application, then takes that intent.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data points at the downloaded file. It must be named
        // gamebox-2.2.apk and hold 256 × 1024 = 262144 bytes.
        File apk = new File(install.getData().getPath());
        assertEquals("gamebox-2.2.apk", apk.getName());
        assertEquals(256 * 1024, apk.length());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        // mustupdate "1" makes the prompt forced: the test checks it has no 取消 button and is not
        // cancelable.
        server.conf("update").addProperty("mustupdate", "1");
        Dialog prompt = checkUpdate(start(SettingActivity.class));
        List<String> texts = texts(prompt.getWindow().getDecorView());
        assertTrue(texts.contains("确定") && !texts.contains("取消"));
        assertFalse(Shadows.shadowOf(prompt).isCancelable());
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        // With appVersionCode set to 40003000, the check ends in the 已是最新版本 text instead of a
        // prompt.
        server.conf("update").addProperty("appVersionCode", "40003000");
        final SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.check_Up_View).performClick();
        waitForText(settings, "已是最新版本");
        // No dialog was shown at all, not merely one without buttons.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
