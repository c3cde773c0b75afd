/*
 * Tests of the download manager list reached from the download tab. queue starts a game's APK from
 * its detail screen and openList navigates from the main screen to the list. With Wi-Fi set, the
 * tests drive transfers with wakeService and check the list's groups and row labels, the install
 * intent, the delete confirmation, the failure toast and the activity a notification tap opens.
 * queueMissing and the old-list test enqueue rows through DownloadUtils directly, with URLs under
 * the server's missing path, so those rows fail once the service handles them.
 */
package com.renledex.browser.download;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.downloadbox.DownloadListActivity;
import com.renledex.browser.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.download.DownloadReceive;
import com.renledex.browser.download.HttpConstants;
import com.renledex.providers.DownloadUtils;
import com.renledex.providers.downloads.Downloads;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The download manager list, opened from the download tab, with its row actions and the
 * receivers of the download broadcasts.
 */
public class DownloadManagerListTest extends DownloadHost {

    /** Queues the game's APK from its detail screen; the service has not taken it up yet. */
    static void queue(String gameId) throws Exception {
        MobileGameDetailActivity detail = MobileGameDownloadTest.openDetail(gameId);
        // Waits for the detail screen's download label before clicking, then for the 0% progress
        // that follows the click.
        waitForText(detail, "下载(");
        detail.findViewById(R.id.download_view).performClick();
        waitForText(detail, "0%");
    }

    static YDownloadListActivity openList() throws Exception {
        MainActivity main = DownloadTabTest.openTab();
        main.findViewById(R.id.download_manager).performClick();
        // The list starts from the intent the main screen fired, so it gets the same extras a real
        // click would pass.
        YDownloadListActivity list = start(YDownloadListActivity.class, nextStarted(main));
        idle(1200);
        return list;
    }

    @Test
    public void pausesResumesInstallsAndDeletes() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        queue("6");
        YDownloadListActivity list = openList();
        assertTrue(texts(list).containsAll(Arrays.asList("正在下载（1）", "数独大师", "下载中")));

        // Clicking the 下载中 label turns it into 暂停, and clicking 暂停 brings back 下载中, so the row is
        // paused and resumed before any transfer has run.
        clickText(list.getWindow().getDecorView(), "下载中");
        waitForText(list, "暂停");
        clickText(list.getWindow().getDecorView(), "暂停");
        waitForText(list, "下载中");
        // The transfer runs only from here on, because the provider's startService is only
        // recorded and never reaches the service.
        wakeService();
        // the service runs the transfer in the foreground, and leaves it when none is left
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(service).getLastForegroundNotification() != null;
            }
        });
        waitForText(list, "已下载（1）");
        // Once the row has moved to the finished group, the service has also left the foreground.
        assertTrue(Shadows.shadowOf(service).isForegroundStopped());
        assertTrue(shows(list, "安装") && !shows(list, "正在下载"));

        clickText(list.getWindow().getDecorView(), "安装");
        // The install intent is taken from the application's started activities, where the list's
        // click lands.
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the game, with optional digits before the extension, for example
        // 数独大师.apk or 数独大师2.apk.
        assertTrue(install.getData().getPath().matches(".*/数独大师[0-9]*\\.apk"));

        list.findViewById(R.id.cancel_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除数独大师?"));
        confirm.findViewById(R.id.confirmation_btn).performClick();
        // Idles after confirming so the deletion reaches the list before the check.
        idle(500);
        assertFalse(shows(list, "数独大师"));
    }

    @Test
    public void notificationTapOpensTheList() {
        // setPackage limits the broadcast to the app's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Downloads.ACTION_NOTIFICATION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idle(100);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YDownloadListActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A file the server does not have, queued the way the download screens queue theirs. */
    static void queueMissing() {
        // Differs from the old-list test's row only in name, id and title, and in passing an empty
        // string where that test passes null.
        DownloadUtils.download(RuntimeEnvironment.getApplication(), server.getBaseUrl() + "missing/game.apk.bin",
                HttpConstants.DOWNLOAD_PATH, "失效游戏.apk", DownloadReceive.class.getName(), "", "失效游戏", 1, "99");
    }

    @Test
    public void failedDownloadIsToldAndRestarts() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The list opened while empty takes in the row that comes later.
        YDownloadListActivity list = openList();
        // The list is opened before any row exists, so it first shows its empty-state text.
        assertTrue(shows(list, "暂无数据"));
        queueMissing();
        wakeService();
        waitForText(list, "下载失败");
        assertFalse(shows(list, "暂无数据"));
        // The toast is the file name followed by the failure text.
        assertEquals("失效游戏.apk下载失败", ShadowToast.getTextOfLatestToast());

        // Clicking a failed row queues it again as 下载中; the next wake fails it again because the
        // file is still missing.
        clickText(list.getWindow().getDecorView(), "下载失败");
        waitForText(list, "下载中");
        wakeService();
        waitForText(list, "下载失败");
    }

    @Test
    public void theOldListShowsARowWithoutAnIconAndDropsItOnceDeleted() throws Exception {
        // Null goes where queueMissing passes an empty string, so the old list has to cope with a
        // null value there.
        DownloadUtils.download(RuntimeEnvironment.getApplication(), server.getBaseUrl() + "missing/game.apk.bin",
                HttpConstants.DOWNLOAD_PATH, "无图标.apk", DownloadReceive.class.getName(), null, "无图标", 1, "98");
        // No wakeService call, so the row is listed while still queued.
        DownloadListActivity list = start(DownloadListActivity.class);
        waitForText(list, "无图标");
        list.findViewById(R.id.download_delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        idle(1000);
        assertFalse(shows(list, "无图标"));
        // Once the only row is gone, the empty-state text comes back.
        assertTrue(shows(list, "暂无数据"));
    }
}
