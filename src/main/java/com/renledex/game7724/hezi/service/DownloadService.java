/*
 * Background service that runs downloads and is controlled by broadcasts rather than binding.
 * onCreate builds the SDK helper, the thread manager and the database access, registers a receiver
 * for start, pause, cancel, release and submit actions, and starts a background loop. Every 300 ms
 * that loop reads the files the database lists as downloading and reports progress through
 * SdkHelper for those the manager is actively running. Start, pause and cancel are passed to
 * DownloadThreadManager by URL; when start or pause cannot be carried out, a feedback broadcast is
 * sent back. onDestroy unregisters the receiver, stops the loop and releases the manager.
 */
package com.renledex.game7724.hezi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.SdkHelper;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.thread.DownloadThreadManager;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.List;

public class DownloadService extends Service {

    private final String TAG = DownloadService.class.getSimpleName();

    private MessageBroadcastReceiver mbReceiver;
    /**
     * Set to null in onDestroy; the receiver and the progress loop check for null before using it.
     */
    private DownloadThreadManager mES = null;
    private SdkHelper mSdkHelper;
    private DBApi mDBApi;
    private Handler scanDownloadCallbackHandler = new Handler();
    /**
     * Set in onCreate; a release broadcast recreates the manager only when this is true.
     */
    private boolean isCreate = false;
    /**
     * Replaced with a fresh database snapshot on every poll, on the progress thread.
     */
    private List<DownloadFile> downloadFiles;
    private HandlerThread updateDownloadProgressThread;
    private Handler updateDownloadProgressHandler;

    /**
     * Runs on updateDownloadProgressThread; it reads mES once into a local, so the whole pass uses
     * one manager even if another thread replaces or clears the field.
     */
    private Runnable updateDownloadProgressRunnable = new Runnable() {
        public void run() {
            DownloadThreadManager es = mES;
            if (es != null) {
                downloadFiles = mDBApi.getDownloadFilesOfDownloading();
                for (DownloadFile downloadFile : downloadFiles) {
                    // Only URLs the manager is actually running are reported; rows marked as
                    // downloading with no running task are skipped.
                    if (es.isDownloading(downloadFile.getDownloadUrl())) {
                        mSdkHelper.progressCallback(downloadFile.getDownloadUrl(), downloadFile.getDownLoadSize(), downloadFile.getSize());
                    }
                }
            }
            // Reschedules itself whether or not a manager exists, so polling continues until the
            // callback is removed or the thread quits.
            updateDownloadProgressHandler.postDelayed(this, 300);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable; clients reach it through broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isCreate = true;
        printInfo("onCreate");
        // The helpers are created before the receiver is registered and before the first poll is
        // posted, so neither path sees them as null.
        mSdkHelper = new SdkHelper(this);
        mES = new DownloadThreadManager(this);
        mDBApi = DBApi.getInstance(this);
        mbReceiver = new MessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_START);
        intentFilter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_PAUSE);
        intentFilter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_CANCEL);
        intentFilter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_RELEASE);
        intentFilter.addAction(Constant.ACTION_DOWNLOAD_SERVICE_SUBMIT);
        registerReceiver(mbReceiver, intentFilter);
        // Runs before the first progress poll is posted.
        mDBApi.updateStatusForing();
        updateDownloadProgressThread = new HandlerThread("updateDownloadProgressThread");
        updateDownloadProgressThread.start();
        // The handler uses the background looper, so the database queries in the poll run off the
        // main thread.
        updateDownloadProgressHandler = new Handler(updateDownloadProgressThread.getLooper());
        updateDownloadProgressHandler.post(updateDownloadProgressRunnable);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        printInfo("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        printInfo("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        // Unregistered first, so no new commands reach a manager that is being released.
        if (mbReceiver != null) unregisterReceiver(mbReceiver);
        updateDownloadProgressThread.quit();
        updateDownloadProgressHandler.removeCallbacks(updateDownloadProgressRunnable);
        // Cleared after release, so later polls and broadcasts see no manager instead of a
        // released one.
        mES.release();
        mES = null;
    }

    private void printInfo(String msg) { printInfo("", msg); }
    /**
     * Logs at error level through LogHelper.e; a non-blank tag is appended to the class tag.
     */
    private void printInfo(String tag, String msg) {
        if (tag == null || tag.trim().isEmpty()) {
            LogHelper.e(TAG, msg);
        } else {
            LogHelper.e(TAG + tag, msg);
        }
    }

    /**
     * Every command reads the "downloadUrl" extra and ignores it, with only a log entry, when
     * FileUtil.checkDownloadUrlValid rejects it; release needs no extras.
     */
    private class MessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.ACTION_DOWNLOAD_SERVICE_START.equals(intent.getAction())) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    String downloadUrl = data.getString("downloadUrl");
                    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                        LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    } else {
                        // With no manager, the user sees a toast and a feedback broadcast with the
                        // same URL is sent, so the sender can restore its button state.
                        if (mES == null) {
                            Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(Constant.ACTION_BUTTON_FEEDBACK_START);
                            intent1.putExtra("downloadUrl", downloadUrl);
                            context.sendBroadcast(intent1);
                        } else {
                            // A false return from startDownload sends the same feedback broadcast
                            // as a missing manager.
                            boolean flag = mES.startDownload(downloadUrl);
                            if (!flag) {
                                Intent intent1 = new Intent(Constant.ACTION_BUTTON_FEEDBACK_START);
                                intent1.putExtra("downloadUrl", downloadUrl);
                                context.sendBroadcast(intent1);
                            }
                        }
                    }
                }
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_PAUSE.equals(intent.getAction())) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    String downloadUrl = data.getString("downloadUrl");
                    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                        LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    } else {
                        if (mES == null) {
                            Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
                            intent1.putExtra("downloadUrl", downloadUrl);
                            context.sendBroadcast(intent1);
                        } else {
                            // The pause path mirrors start: a missing manager or a false return
                            // sends the pause feedback broadcast.
                            boolean flag = mES.pauseDownload(downloadUrl);
                            if (!flag) {
                                Intent intent1 = new Intent(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
                                intent1.putExtra("downloadUrl", downloadUrl);
                                context.sendBroadcast(intent1);
                            }
                        }
                    }
                }
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_CANCEL.equals(intent.getAction())) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    String downloadUrl = data.getString("downloadUrl");
                    if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
                        LogHelper.e("onReceive ", "下载地址非法 " + downloadUrl);
                    } else {
                        // Cancel sends no feedback broadcast on either path.
                        if (mES == null) {
                            Toast.makeText(context, "服务未启动,请稍候再试", Toast.LENGTH_SHORT).show();
                        } else {
                            mES.cancelDownload(downloadUrl);
                        }
                    }
                }
            } else if (Constant.ACTION_DOWNLOAD_SERVICE_RELEASE.equals(intent.getAction())) {
                if (mES != null) {
                    // Release drops all current download work, then builds a fresh manager so
                    // later commands still work.
                    mES.release();
                }
                if (isCreate) {
                    mES = new DownloadThreadManager(DownloadService.this);
                }
            }
        }
    }

}
