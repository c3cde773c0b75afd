/*
 * Watches the visible, undeleted rows of the download provider through a CursorLoader and rebuilds
 * two lists of XDownloadListData on every load: rows with status 8 go into hadlist, and rows with
 * status 1, 2, 4 or 16 go into list. When hadlist is non-empty, its entries are first enriched on
 * an RxJava io thread with the APK's package name and version and whether that package is
 * installed, and the listener is called on the main thread afterwards. Otherwise the listener is
 * called at once. downloadingAction turns a tap on an item into a pause, resume, restart, install
 * or launch, depending on that item's status.
 */
package com.renledex.browser.newfram.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.utils.AppUtils;
import com.dou361.ijkplayer.utils.NetworkUtils;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.db.DBManager;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.newfram.utils.IntentUtils;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 监控所有的下载文件信息以及下载任务信息的
 */
public class DownloadManagerAllHelper {
    /**
     * Cached cursor column indices, where -1 means not resolved yet; initColumnId fills them on
     * the first non-empty load and reuses them for later cursors from the same loader.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    /**
     * 下载文件的地址
     */
    private int mDataColumnId = -1;
    /**
     * logo 地址
     */
    private int mImgUrlId = -1;
    /**
     * 软件名称
     */
    private int mAppNameId = -1;
    /**
     * 游戏ID
     */
    private int mGameIdColumnId = -1;
    /**
     * list, hadlist and mCursor are replaced on each load; mCursor stays owned by the
     * CursorLoader, which closes it when a newer cursor arrives.
     */
    AppCompatActivity mContext;
    Cursor mCursor;
    List<XDownloadListData> list;
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";
    public static final int DOWNLOAD_DIR = 0;
    private DownloadManager mDownloadManager;
    ConfirmationDialog mConfirmationDialog;
    private CompositeSubscription mCompositeSubscription;
    private DBManager mgr;

    /**
     * Only one listener is kept, and loads that finish while it is null are built but never
     * reported, including the enrichment pass.
     */
    IDownloadAllListener mIDownloadAllListener;

    List<XDownloadListData> hadlist;

    /**
     * Construction only creates the provider wrapper and the DB helper; nothing is loaded until
     * monitorAllDownloadData is called.
     */
    public DownloadManagerAllHelper(AppCompatActivity mContext) {
        this.mContext = mContext;
        mDownloadManager = new DownloadManager(mContext.getContentResolver(),
                mContext.getPackageName());
        mgr = new DBManager(mContext);
        list = new ArrayList<>();
        hadlist = new ArrayList<>();
    }

    public void monitorAllDownloadData() {

        // Loader id 0 is tied to the activity's LoaderManager, so onLoadFinished runs on the main
        // thread for every new cursor the loader delivers.
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // A null projection returns every column, and "_id DESC" puts the newest download
                // first in both lists.
                return new CursorLoader(mContext,
                        DownloadUtils.URI, null, SELECTION, null,
                        "_id DESC");

            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

                // A null or empty cursor resets both lists to empty, and the listener then
                // receives two empty lists, because hadlist is empty.
                if (data != null && data.getCount() > 0) {
                    mCursor = data;
                    // Must run before any column read below, since every getX call uses the cached
                    // indices.
                    initColumnId(data);
                    data.moveToFirst();
                    // Fresh lists are created rather than cleared, so lists already handed to the
                    // listener or captured by a pending isInstallApp pass are not changed by this
                    // load.
                    list = new ArrayList<>();
                    hadlist = new ArrayList<>();
                    do {
                        XDownloadListData downloadListData = new XDownloadListData();
                        String gameid = data.getString(mGameIdColumnId);
                        downloadListData.setGame_id(gameid);

                        // Final so the dialog's confirm callback can resume this exact row after
                        // the loop has moved on.
                        final long id = data.getLong(mIdColumnId);
                        downloadListData.setDownloadId(id);
                        int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
                        downloadListData.setDownloadStatus(status);
                        long currentBytes = data.getLong(mCurrentBytesColumnId);
                        downloadListData.setCurrentBytes(currentBytes);
                        long totalBytes = data.getLong(mTotalBytesColumnId);
                        downloadListData.setTotalBytes(totalBytes);
                        int mProgress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
                        downloadListData.setDownloadProgress(mProgress);
                        String path = data.getString(data.getColumnIndex("_data"));
                        downloadListData.setDownloadPath(path);
                        String appName = data.getString(mAppNameId);
                        downloadListData.setGameName(appName);
                        String logo = data.getString(mImgUrlId);
                        downloadListData.setGameLogo(logo);
                        int versionCode = data.getInt(mVersionIdColumnId);
                        downloadListData.setVersion_id(versionCode);

                        boolean isInstall = false;
                        // Status values not listed here are read but added to neither list.
                        switch (status) {
                            case 1:
                            case 2:
                                list.add(downloadListData);
                                // The flag is cleared after the first pause, so later reloads do
                                // not pause again until it is set elsewhere. A dialog is built and
                                // shown for each pause. Confirming resumes the id paused there.
                                if (DownloadManagerHelper.isGNetWork) {
                                    // 移动网络下暂停下载并询问是否继续
                                    if ((NetworkUtils.getNetworkType(mContext) == 4
                                            || NetworkUtils.getNetworkType(mContext) == 5
                                            || NetworkUtils.getNetworkType(mContext) == 6)) {
                                        // The pause request goes to the provider, and that change
                                        // can come back later as a new load.
                                        mDownloadManager.pauseDownload(id);
                                        mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                            @Override
                                            public void onSureClick() {
                                                mDownloadManager.resumeDownload(id);
                                            }

                                            @Override
                                            public void cancelClick() {

                                            }
                                        }, "您正在使用移动网络下载应用，是否继续？");
                                        mConfirmationDialog.showDialog();
                                        DownloadManagerHelper.isGNetWork = false;
                                    }
                                }
                                break;
                            case 4:
                                list.add(downloadListData);
                                break;
                            // Completed rows only get provider data here; package and version
                            // fields are filled later by isInstallApp.
                            case 8:
                                hadlist.add(downloadListData);
                                if (isInstall) {
                                    String filePath = data.getString(data.getColumnIndex("_data"));
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        FileUtils.openFile(mContext, filePath);
                                    } else {
                                        CommonUtils.showToast(mContext, "文件已被删除~");
                                        DownloadUtils.deleteDownload(mContext, data);
                                    }
                                }
                                break;
                            case 16:
                                list.add(downloadListData);
                                break;
                        }
                    } while (data.moveToNext());
                } else {
                    list = new ArrayList<>();
                    hadlist = new ArrayList<>();
                }
                if (mIDownloadAllListener != null) {
                    // With completed rows present, the report waits for the background package
                    // check, so the listener always gets hadlist already enriched.
                    if (!hadlist.isEmpty()) {
                        isInstallApp();
                    } else {
                        mIDownloadAllListener.downloadAllData(list, hadlist);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Removes the row through the provider wrapper; the lists are not edited here.
     */
    public void deleteItem(long id) {
        mDownloadManager.remove(id);
    }

    /**
     * Acts on the status stored in the item when its load was built, not on a fresh provider
     * query.
     */
    public void downloadingAction(XDownloadListData data) {
        switch (data.getDownloadStatus()) {
            case 1:
            case 2:
                mDownloadManager.pauseDownload(data.getDownloadId());
                break;
            case 4:
                mDownloadManager.resumeDownload(data.getDownloadId());
                break;
            // For an existing file, the version fields set by isInstallApp decide the action; for
            // example, a downloaded versionCode of 12 against an installed 10 opens the APK to
            // install, while 12 against 12 launches the installed app.
            case 8:
                File file = new File(data.getDownloadPath());
                if (file.exists()) {
                    if (data.isInstallApp()) {
                        if (data.getVersionCode() > data.getCurrentVersionCode()) {
                            FileUtils.openFile(mContext, data.getDownloadPath());// 安装新包
                        } else {
                            IntentUtils.startAPP(mContext, data.getPackageName());// 打开当前包
                        }
                    } else {
                        FileUtils.openFile(mContext, data.getDownloadPath());
                    }
                } else {
                    // When the file is gone, the package name is looked up in the local DB by game
                    // name, and that app is launched instead.
                    Log.e("packageName----getDown_url---->>", data.getGameName());
                    IntentUtils.startAPP(mContext, mgr.queryPackageName(data.getGameName()));
                }
                break;
            case 16:
                // Status 16 is retried with restartDownload, not resumeDownload.
                mDownloadManager.restartDownload(data.getDownloadId());
                break;
        }
    }

    /**
     * The first list holds unfinished rows and the second holds completed rows; both come from the
     * same load.
     */
    public interface IDownloadAllListener {
        void downloadAllData(List<XDownloadListData> downloadList, List<XDownloadListData> hadDownloadList);
    }

    public void setIDownloadAllListener(IDownloadAllListener mIDownloadAllListener) {
        this.mIDownloadAllListener = mIDownloadAllListener;
    }

    // 判断安装的应用是否与当前目录的版本号一致 普通判断  不需要修改DB 服务
    public void isInstallApp() {
        // The list is captured now so that the report pairs this load's unfinished rows with its
        // completed rows, even if another load replaces the field meanwhile.
        final List<XDownloadListData> downloadList = list;
        addSubscription(Observable
                .just(hadlist)
                .map(new Func1<List<XDownloadListData>, List<XDownloadListData>>() {
                    @Override
                    public List<XDownloadListData> call(List<XDownloadListData> xlist) {
                        // The items are changed in place and the same list instance is returned,
                        // which is what lets onNext compare it with the field by identity.
                        int len = xlist.size();
                        for (int i = 0; i < len; i++) {
                            XDownloadListData data = xlist.get(i);
                            String packageName = AppUtils.getPathAppPackageName(mContext, data.getDownloadPath());
                            xlist.get(i).setPackageName(packageName);

                            int versionCode = AppUtils.getPathAppVersionCode(mContext, data.getDownloadPath());
                            xlist.get(i).setVersionCode(versionCode);

                            String versionName = AppUtils.getPathAppVersionName(mContext, data.getDownloadPath());
                            xlist.get(i).setVersionName(versionName);

                            // When the package is not installed, currentVersionCode is left as it
                            // was, so downloadingAction only compares versions after isInstallApp
                            // is true.
                            if (AppUtils.isInstallApp(mContext, packageName)) {
                                xlist.get(i).setInstallApp(true);
                                int currentVersionCode = AppUtils.getAppVersionCode(mContext, packageName);
                                xlist.get(i).setCurrentVersionCode(currentVersionCode);
                            } else {
                                xlist.get(i).setInstallApp(false);
                            }
                        }
                        return xlist;
                    }
                }), new Subscriber<List<XDownloadListData>>() {
            @Override
            public void onCompleted() {
            }

            // Errors are swallowed, so if the package check throws, that load is never reported to
            // the listener.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<XDownloadListData> xlist) {
                // This runs on the main thread after the background pass. A result whose load
                // has since been replaced by a later one is dropped, and both lists passed on
                // come from the same load.
                if (xlist != hadlist) {
                    return;
                }
                hadlist = xlist;
                if (mIDownloadAllListener != null) {
                    mIDownloadAllListener.downloadAllData(downloadList, hadlist);
                }
            }
        });
    }

    /**
     * 下载文件的相关列Id
     */
    private void initColumnId(Cursor cursor) {
        // Each index is looked up only while still -1; a column missing from one cursor is looked
        // up again on the next load.
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("title");
        }

        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = cursor.getColumnIndex("version_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            // mLocalUriColumnId and mDataColumnId both resolve to "_data", and the load loop reads
            // that column by name instead.
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor.getColumnIndex("mimetype");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = cursor.getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = cursor.getColumnIndex("appName");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }

    }

    public void onUnsubscribe() {
        // In RxJava 1, an unsubscribed CompositeSubscription unsubscribes anything added to it
        // later, so after this call isInstallApp passes stop reporting while this helper lives.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        // The composite is created lazily on the first background pass.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work runs on the io scheduler and results come back on the Android main thread, so map
        // does the package checks off the UI thread while onNext may touch the lists and the
        // listener.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Closes the DBManager that downloadingAction uses to find a package when the file is missing.
     */
    public void closeDb() {
        mgr.closeDB();
    }
}
