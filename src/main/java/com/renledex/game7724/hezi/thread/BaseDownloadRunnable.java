/*
 * Holds what every download task shares: the download URL, the local save file derived from it by
 * FileUtil, the application context and the database helper. It also holds a volatile pause flag
 * that subclasses poll while they work. The constructor rejects a null context or a URL that
 * FileUtil refuses, so every instance has a save file and a database handle.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;

/**
 * 不耗时的初始化
 *
 */
public class BaseDownloadRunnable<T> implements Runnable, Comparable<T> {

    private final String TAG = getClass().getSimpleName();

    protected File savefile;
    /**
     * Volatile so that a pause() made from another thread is seen by the worker loop that reads
     * it.
     */
    protected volatile boolean pauseRun = false;
    protected Context context;
    protected DBApi mDBApi;

    protected final String downloadUrl;

    /***
     *
     * @param context  上下文
     * @param downloadUrl  下载url
     */
    public BaseDownloadRunnable(Context context, String downloadUrl) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
            throw new NullPointerException("下载地址非法 " + downloadUrl);
        }

        this.downloadUrl = downloadUrl;
        savefile = FileUtil.getDownloadFile(downloadUrl);
        // Only the application context is kept, so a task that outlives the caller's screen does
        // not hold on to it.
        this.context = context.getApplicationContext();
        mDBApi = DBApi.getInstance(this.context);
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl.trim();
    }

    public void pause() {
        if (!pauseRun) {
            pauseRun = true;
        }
    }

    @Override
    public void run() {

    }

    @Override
    public int compareTo(@NonNull T another) {
        // All tasks compare equal, so any priority ordering built on this treats them alike.
        return 0;
    }

    protected String getPrintTag() {
        return this.getClass().getSimpleName();
    }

    protected void printInfo(String msg) {
        LogHelper.e(getPrintTag(), msg);
    }

}
