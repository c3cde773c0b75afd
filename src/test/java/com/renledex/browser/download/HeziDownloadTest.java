package com.renledex.browser.download;

import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;

import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.service.DownloadService;
import com.renledex.game7724.hezi.ui.activity.DownloadManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hezi download SDK and its manager screen: block downloads with pause and resume, kept in
 * the SDK's own database.
 */
public class HeziDownloadTest extends DownloadHost {

    static DownloadManagerActivity openManager() {
        DownloadManagerActivity manager = start(DownloadManagerActivity.class);
        ExpandableListView list = (ExpandableListView) manager.findViewById(
                manager.getResources().getIdentifier("elistview_download_manager_apks", "id", manager.getPackageName()));
        list.expandGroup(0);
        list.expandGroup(1);
        idle(100);
        return manager;
    }

    /** With external storage mounted, the SDK's database stays in the app's own files. */
    @Test
    public void databaseStaysPrivateWithExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DBApi.getInstance(RuntimeEnvironment.getApplication()).existDownloadFile(server.getBaseUrl() + "files/a.apk");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "hezhi/db/heizhi.db").exists());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hezhi/db/heizhi.db").exists());
    }

    @Test
    public void downloadsPausesResumesAndInstalls() throws Exception {
        // the SDK's service; Robolectric only records the startService of DownloadSdk.init
        Robolectric.buildService(DownloadService.class).create();
        final DownloadManagerActivity first = openManager();
        final String url = server.getBaseUrl() + "files/apk/com.example.sdds.apk";
        ApkInfo apk = new ApkInfo().setDownloadUrl(url).setAppName("数独大师").setVersion("1.7.0")
                .setIconUrl(server.getBaseUrl() + "img/app_sdds.png");
        apk.getDownloadFile().setSize(256 * 1024);
        assertTrue(DownloadSdk.getInstance().startDownloadApk(first, apk));
        // paused before its blocks are handed out: nothing is fetched
        assertTrue(DownloadSdk.getInstance().pauseDownload(first, url));
        idle(1000);
        assertEquals(0, DBApi.getInstance(first).searchDownloadFile(url).getDownLoadSize());
        first.finish();

        // listed from the SDK's database, it starts again from its row
        DownloadManagerActivity manager = openManager();
        assertTrue(texts(manager).containsAll(Arrays.asList("正在下载", "(1)", "数独大师", "下载")));
        clickText(manager.getWindow().getDecorView(), "下载");
        // a file of one block (up to 30 MB) runs to its end, and is not reported failed first
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DownloadStatus status = DBApi.getInstance(first).searchDownloadFile(url).getStatus();
                return DownloadStatus.DOWNLOAD_SUCCESS.equals(status) || DownloadStatus.DOWNLOAD_FAIL.equals(status);
            }
        });
        assertEquals(DownloadStatus.DOWNLOAD_SUCCESS, DBApi.getInstance(manager).searchDownloadFile(url).getStatus());
        waitForText(manager, "安装");
        assertTrue(texts(manager).containsAll(Arrays.asList("下载完毕", "(1)", "版本:1.7.0")));
        // the SDK reports the finished file (once it has read it) to the screen's list
        final ExpandableListView list = (ExpandableListView) manager.findViewById(
                manager.getResources().getIdentifier("elistview_download_manager_apks", "id", manager.getPackageName()));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ApkInfo done = (ApkInfo) list.getExpandableListAdapter().getChild(1, 0);
                return DownloadStatus.DOWNLOAD_SUCCESS.equals(done.getDownloadFile().getStatus());
            }
        });

        clickText(manager.getWindow().getDecorView(), "安装");
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(256 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void backLeavesTheManager() {
        DownloadManagerActivity manager = openManager();
        manager.onBackPressed();
        assertTrue(manager.isFinishing());
    }
}
