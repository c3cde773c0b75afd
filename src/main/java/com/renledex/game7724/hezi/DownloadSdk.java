/*
 * Singleton front end of the download SDK. It validates requests, records apps and files through
 * DBApi, and drives DownloadService by broadcasting Constant actions keyed by download URL. init
 * must run first, because it sets the database handle and starts the service. Progress flows back
 * the other way: SdkHelper reaches the private annotated callback methods by reflection, and each
 * one posts a loop over the registered DownloadCallback listeners onto the handler's thread.
 */
package com.renledex.game7724.hezi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.common.AIMethod;
import com.renledex.game7724.hezi.common.DownloadCallback;
import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.service.DownloadService;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadSdk {
    private final String TAG = getClass().getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance never hands a half-built instance to
     * another thread.
     */
    private static volatile DownloadSdk mDownloadSdk;
    private DBApi mDBApi;
    /**
     * Listeners are iterated on the handler's thread; release empties this list.
     */
    private List<DownloadCallback> callbacks = new ArrayList<DownloadCallback>();
    /**
     * Bound to the looper of the thread that first calls getInstance, so every listener call runs
     * on that thread rather than on the caller's thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Only the class is kept, not the activity, so the singleton holds no activity instance.
     */
    private Class backActivityClass;
    private ImageLruCache imageLruCache;

    /**
     * Private so getInstance is the only way to get the shared instance; it also makes sure the
     * shared image cache exists.
     */
    private DownloadSdk() {
        imageLruCache = ImageLruCache.getInstance();
    }

    /**
     * Must be called before the start methods, which read mDBApi; on later calls, startService
     * reaches the already running service instead of creating a second one.
     */
    public void init(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        mDBApi = DBApi.getInstance(activity);
        activity.startService(new Intent(activity, DownloadService.class));
    }

    public static DownloadSdk getInstance() {
        // Fast path without locking. The lock is taken only while the instance is still null, and
        // the null check is repeated inside it so two racing threads create just one instance.
        if (mDownloadSdk != null) {
            return mDownloadSdk;
        } else {
            synchronized (DownloadSdk.class) {
                if (mDownloadSdk == null) {
                    mDownloadSdk = new DownloadSdk();
                }
            }
            return mDownloadSdk;
        }
    }

    /**
     * Null listeners are ignored; a listener added twice is called twice per event.
     */
    public void addDownloadCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeDownloadCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }


    public void setBackActivty(Activity activty) {
        if (activty != null) {
            backActivityClass = activty.getClass();
        }
    }

    public Class getBackActivityClass() {
        return backActivityClass;
    }


    /**
     * Copies the app's URL onto its DownloadFile first, so the stored record and the broadcast use
     * the same key. Each check below logs and falls through to return false at the first failure,
     * and only a fully valid ApkInfo reaches startDownload.
     */
    public boolean startDownloadApk(Context context, ApkInfo apkInfo) {
        if (context == null || apkInfo == null) {
            throw new NullPointerException("context or data is null");
        }
        apkInfo.getDownloadFile().setDownloadUrl(apkInfo.getDownloadUrl());


        if (!FileUtil.checkApkUrl(apkInfo.getDownloadUrl())) {
            LogHelper.e(TAG, "startDownloadApk 错误地址" + apkInfo.toString());
        } else if (apkInfo.getAppName().trim().isEmpty()) {
            LogHelper.e(TAG, "startDownloadApk 名称为空");
        } else if (apkInfo.getVersion().trim().isEmpty()) {
            LogHelper.e(TAG, "startDownloadApk 没有版本");
        } else if (!FileUtil.checkDownloadUrlValid(apkInfo.getIconUrl()) || !FileUtil.isSupportDownloadImageByUrl(apkInfo.getIconUrl())) {
            LogHelper.e(TAG, "startDownloadApk 图标地址非法");
        } else if (apkInfo.getDownloadFile().getSize() <= 0) {
            LogHelper.e(TAG, "startDownloadApk 文件大小为零");
        } else {
            LogHelper.e(TAG, "startDownloadApk " + apkInfo);
            // The app record is inserted only when no row exists for the URL, but its name and
            // version are updated every time, so a repeated request refreshes them.
            ApkInfo apkInfo1 = mDBApi.searchApkInfo(apkInfo.getDownloadUrl());
            if (apkInfo1 == null) {
                mDBApi.saveApkInfo(apkInfo);
            }
            LogHelper.e(TAG, " updateAppName " + mDBApi.updateAppName(apkInfo.getDownloadUrl(), apkInfo.getAppName()) + " ");
            LogHelper.e(TAG, " updateApkVersion " + mDBApi.updateApkVersion(apkInfo.getDownloadUrl(), apkInfo.getVersion()) + " ");
            return startDownload(context, apkInfo.getDownloadFile());
        }
        return false;
    }


    /**
     * Returns true once the start broadcast is sent. The result says nothing about whether the
     * download itself succeeds; that outcome is reported through the callbacks.
     */
    public boolean startDownload(Context context, DownloadFile downloadFile) {
        if (context == null || downloadFile == null) {
            throw new NullPointerException("context or data is null");
        }
        boolean isValid = checkDownloadUrl(context, downloadFile);
        if (isValid) {
            DownloadFile temp = mDBApi.searchDownloadFile(downloadFile.getDownloadUrl());
            // Skips the download only when the stored record is complete and the file on disk
            // matches the requested size. With size 1000, 1000 bytes recorded and a 1000-byte
            // file, it shows a toast and returns false; if the file is missing or only 400 bytes
            // long, it broadcasts start again.
            if (temp != null && temp.getSize() > 0 && temp.getDownLoadSize() >= temp.getSize()) {
                File apkFile = FileUtil.getDownloadFile(temp.getDownloadUrl());
                if (apkFile.exists() && downloadFile.getSize() == apkFile.length()) {
                    showMsg(context, "文件已下载");
                    return false;
                }
            }
            // An existing row is left untouched rather than overwritten by the incoming
            // DownloadFile.
            if (temp == null) {
                mDBApi.saveDownloadFile(downloadFile);
            }
            Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_START);
            intent.putExtra(Constant.DOWNLOAD_URL, downloadFile.getDownloadUrl());
            context.sendBroadcast(intent);
        } else {
            return false;
        }
        return true;
    }

    public boolean pauseDownload(Context context, String downloadUrl) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // The URL is wrapped in a fresh DownloadFile only to reuse checkDownloadUrl's validation
        // and toast.
        boolean isValid = checkDownloadUrl(context, new DownloadFile().setDownloadUrl(downloadUrl));
        if (isValid) {
            Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_PAUSE);
            Bundle data = new Bundle();
            data.putString(Constant.DOWNLOAD_URL, downloadUrl);
            // Put in a Bundle here but as a direct extra in startDownload; both give the same
            // DOWNLOAD_URL extra on the intent.
            intent.putExtras(data);
            context.sendBroadcast(intent);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same as pauseDownload but reports no result; an invalid URL just shows a toast.
     */
    public void cancelDownload(Context context, String downloadUrl) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        boolean isValid = checkDownloadUrl(context, new DownloadFile().setDownloadUrl(downloadUrl));
        if (isValid) {
            Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_CANCEL);
            Bundle data = new Bundle();
            data.putString(Constant.DOWNLOAD_URL, downloadUrl);
            intent.putExtras(data);
            context.sendBroadcast(intent);
        }
    }


    public void release(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Clearing first means that callbacks already posted to the handler find an empty list and
        // deliver nothing once release is called.
        callbacks.clear();
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_SERVICE_RELEASE);
        context.sendBroadcast(intent);
    }

    // ------------------start  download  callback ---------------------
    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_START)
    private void startDownloadCallback(final String downloadUrl) {
        // Reached by reflection through SdkHelper under its AIMethodInject tag. Posting moves the
        // listener loop onto the handler's thread, whatever thread made the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.startDownload(downloadUrl);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_PROGRESS)
    private void progressCallback(final String downloadUrl, final long savePos, final long size) {
        // savePos and size are passed through unchanged, and listeners compute any percentage; for
        // example, 250 of 1000 is 25.
        handler.post(new Runnable() {
            @Override
            public void run() {

                for (DownloadCallback callback : callbacks) {
                    callback.progress(downloadUrl, savePos, size);
                }
            }
        });
    }


    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_END)
    private void endDownloadCallback(final String downloadUrl, final Apk apk) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                for (DownloadCallback callback : callbacks) {
                    callback.endDownload(downloadUrl, apk);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_FAIL)
    private void failDownloadCallback(final String downloadUrl, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.failDownload(downloadUrl, reason);
                }
            }
        });
    }

    @AIMethodInject(method = AIMethod.SDK_CALLBACK_DOWNLOAD_STATUS)
    private void statusDownloadCallback(final String downloadUrl, final DownloadStatus downloadStatus) {
        // Each event is a separate post to the same handler, so listeners see events in the order
        // the callbacks were invoked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.updateStatus(downloadUrl, downloadStatus);
                }
            }
        });
    }

    // ------------------end  callback ---------------------


    // ------------------start private ---------------------
    private boolean checkDownloadUrl(Context context, DownloadFile downloadFile) {
        // Returns true only when downloadFile is non-null and FileUtil accepts its URL; any
        // failure also shows a message through showMsg.
        boolean isValid = false;
        if (downloadFile == null) {
            showMsg(context, "downloadFile is null");
        } else {
            if (!FileUtil.checkDownloadUrlValid(downloadFile.getDownloadUrl())) {
                showMsg(context, "下载地址非法");
            }
            isValid = FileUtil.checkDownloadUrlValid(downloadFile.getDownloadUrl());
        }
        return isValid;
    }

    /**
     * Without a context the message goes to the log instead of a toast.
     */
    private void showMsg(Context context, String msg) {
        if (context == null) {
            LogHelper.e(getClass().getSimpleName(), msg);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    // ------------------end private ---------------------

}
