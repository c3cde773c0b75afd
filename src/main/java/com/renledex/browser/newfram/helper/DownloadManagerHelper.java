/*
 * Wraps a download content provider and app-install checks for one activity. Starting a download
 * enqueues it through DownloadUtils under a title made unique with a timestamp, then notifies the
 * listener fields. A CursorLoader watches the provider rows, either all visible rows or one game's
 * rows. For each row it reports status, progress and file path, pausing a running download on some
 * network types until the user confirms. Install checks run on an RxJava io thread through
 * addSubscription and deliver AppInfoBean results on the main thread until onUnsubscribe cancels
 * them.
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
import com.renledex.browser.download.DownloadReceive;
import com.renledex.browser.download.FileUtils;
import com.renledex.browser.download.HttpConstants;
import com.renledex.browser.game7724.base.Log;
import com.renledex.browser.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.model.DownLoadUrl;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * desc: 下载助手类<br>
 */
public class DownloadManagerHelper {
    /**
     * Supplies the content resolver, the support LoaderManager and the context for toasts, dialogs
     * and AppUtils calls; every query and loader in this helper goes through it.
     */
    private AppCompatActivity mContext;
    /**
     * Cached cursor column indices, -1 meaning not looked up yet; initColumnId fills them from the
     * first cursor it sees and later cursors reuse them, so all cursors must come from the same
     * provider URI with the full projection.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;
    /**
     * Built once in the constructor; pause, resume and restart are addressed by the provider row
     * "_id" read from the cursors.
     */
    private DownloadManager mDownloadManager;
    /**
     * Created lazily by the first addSubscription call; it holds every pending install check so
     * onUnsubscribe can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Receives results for a single game (monitorDownloadData, isInstallApp, isInstallAppPath); it
     * is read at callback time, so setting it after data arrives misses that delivery.
     */
    IDownloadListener mIDownloadListener;
    /**
     * Receives one downloadingView call per row from monitorAllDownloadData, plus install info and
     * start notices; also read at callback time.
     */
    IDownloadAllListener mIDownloadAllListener;
    /**
     * Built and shown only the first time a download is paused for the network check; while the
     * field is non-null no further dialog is created by this helper.
     */
    ConfirmationDialog mConfirmationDialog;
    /**
     * Static, so shared by every helper instance; while true, the loader callbacks pause rows with
     * status 1 or 2 when the network type is 4, 5 or 6, and the first such pause sets it to false
     * so later rows keep running.
     */
    public static boolean isGNetWork = true;

    /**
     * Re-arms or disables the network pause check for all instances at once, since the flag is
     * static.
     */
    public static void setIsGNetWork(boolean isGNetWork) {
        DownloadManagerHelper.isGNetWork = isGNetWork;
    }

    /**
     * app 信息实体
     */
    public static class AppInfoBean {
        /**
         * Package to look up; for isInstallAppPath it is read from the apk file itself.
         */
        String packageName;
        /**
         * Target version: the caller's value for isInstallApp, or the apk file's version for
         * isInstallAppPath, to be compared with currentVersionCode.
         */
        int versionCode;
        /**
         * True when AppUtils finds the package installed on the device; set on the io thread
         * before delivery.
         */
        boolean isInstallApp;
        /**
         * Installed version, filled only when isInstallApp is true; otherwise it keeps the default
         * 0.
         */
        int currentVersionCode;
        /**
         * Set only by isInstallAppPath, so it is null for beans from isInstallApp.
         */
        String path;
        /**
         * Echoed back unchanged from the three-argument isInstallApp so the listener can match the
         * result to a list item; 0 for the other checks.
         */
        int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCurrentVersionCode() {
            return currentVersionCode;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setCurrentVersionCode(int currentVersionCode) {
            this.currentVersionCode = currentVersionCode;
        }

        public boolean isInstallApp() {
            return isInstallApp;
        }

        public void setInstallApp(boolean installApp) {
            isInstallApp = installApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            // Prints only package name, target version and installed flag; position, path and
            // currentVersionCode are left out.
            return "AppInfoBean{" +
                    "packageName='" + packageName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isInstallApp=" + isInstallApp +
                    '}';
        }
    }

    /**
     * 下载监听
     */
    public interface IDownloadListener {
        /**
         * 下载中
         * @param id 下载id
         * @param status 当前下载状态
         * @param progress 下载进度
         * @param path 当前游戏路径
         */
        void downloadingView(long id, int status, int progress, String path);

        /**
         * 没有下载
         */
        void unDownloadView();


        /**
         * 开始下载
         */
        void startDownload();

        /**
         * app安装信息
         * @param appInfoBean
         */
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * 下载监听(所有) 包括有多少条数据的
     */
    public interface IDownloadAllListener {
        /**
         * 下载中
         * @param gameId 游戏id
         * @param id 下载id
         * @param status 当前下载状态
         * @param progress 下载进度
         * @param path 当前游戏路径
         */
        void downloadingView(String gameId, long id, int status, int progress, String path);


        /**
         * 没有下载
         */
        void unDownloadView();

        /**
         * 开始下载
         */
        void startDownload();

        /**
         * app安装信息
         * @param appInfoBean
         */
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * Binds the helper to one activity and creates the DownloadManager from that activity's
     * content resolver and package name; listeners, loaders and subscriptions all start empty.
     */
    public DownloadManagerHelper(AppCompatActivity context) {
        Log.e("DownloadManagerHelper---------", "DownloadManagerHelper");
        this.mContext = context;
        // Uses the app's own package name, so pause, resume and restart act on the rows this app's
        // provider holds.
        mDownloadManager = new DownloadManager(mContext.getContentResolver(), mContext.getPackageName());
    }

    /**
     * 判断安装的app 版本
     * @param packageName 包名
     * @param versionCode 最新的版本号
     * @param position 位置
     */
    public void isInstallApp(String packageName, int versionCode, int position) {

        // The bean is filled on the calling thread with the caller's values; only the install
        // lookup below runs later.
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);
        appInfoBean.setPosition(position);
        // addSubscription runs this map on an io thread and delivers onNext on the main thread, so
        // the listeners are called on the UI thread.
        addSubscription(Observable.just(appInfoBean)
                .map(new Func1<AppInfoBean, AppInfoBean>() {
                    @Override
                    public AppInfoBean call(AppInfoBean appInfoBean) {
                        // Example: for an installed package with caller version 12 and installed
                        // version 10, the bean arrives with isInstallApp true and
                        // currentVersionCode 10, and the listener compares the two.
                        if (AppUtils.isInstallApp(mContext, appInfoBean.getPackageName())) {
                            appInfoBean.setInstallApp(true);
                            int currentVersionCode = AppUtils.getAppVersionCode(mContext, appInfoBean.getPackageName());
                            appInfoBean.setCurrentVersionCode(currentVersionCode);
                        } else {
                            appInfoBean.setInstallApp(false);
                        }
                        return appInfoBean;
                    }
                }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean b) {
                // Both listener fields get the same bean when both are set.
                if (mIDownloadListener != null)
                    mIDownloadListener.installInfo(b);
                if(mIDownloadAllListener!=null){
                    mIDownloadAllListener.installInfo(b);
                }
            }
        });
    }


    /**
     * 判断安装的app 版本
     * @param packageName 包名
     * @param versionCode 最新的版本号
     */
    public void isInstallApp(String packageName, int versionCode) {

        // Same check as the three-argument overload, but position stays 0.
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);
        addSubscription(Observable.just(appInfoBean)
                .map(new Func1<AppInfoBean, AppInfoBean>() {
                    @Override
                    public AppInfoBean call(AppInfoBean appInfoBean) {
                        if (AppUtils.isInstallApp(mContext, appInfoBean.getPackageName())) {
                            appInfoBean.setInstallApp(true);
                            int currentVersionCode = AppUtils.getAppVersionCode(mContext, appInfoBean.getPackageName());
                            appInfoBean.setCurrentVersionCode(currentVersionCode);
                        } else {
                            appInfoBean.setInstallApp(false);
                        }
                        return appInfoBean;
                    }
                }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean b) {
                if (mIDownloadListener != null)
                    mIDownloadListener.installInfo(b);
                if (mIDownloadAllListener != null)
                    mIDownloadAllListener.installInfo(b);
            }
        });
    }


    /**
     * 判断apk文件包名和版本号
     *
     * @param path
     */
    public void isInstallAppPath(String path) {
        // Runs the whole lookup on the io thread: package name and version are read from the apk
        // at path, then the device is checked for that package.
        addSubscription(Observable.just(path).map(new Func1<String, AppInfoBean>() {
            @Override
            public AppInfoBean call(String path) {
                AppInfoBean appInfoBean = new AppInfoBean();
                String packageName = AppUtils.getPathAppPackageName(mContext, path);
                appInfoBean.setPackageName(packageName);
                int versionCode = AppUtils.getPathAppVersionCode(mContext, path);
                appInfoBean.setVersionCode(versionCode);
                // The installed check uses the package read from the file, so a newer apk can be
                // spotted by comparing versionCode with currentVersionCode.
                if (AppUtils.isInstallApp(mContext, packageName)) {
                    appInfoBean.setInstallApp(true);
                    int currentVersionCode = AppUtils.getAppVersionCode(mContext, packageName);
                    appInfoBean.setCurrentVersionCode(currentVersionCode);
                } else {
                    appInfoBean.setInstallApp(false);
                }
                // Path is stored so the listener can install or open the same file it was told
                // about.
                appInfoBean.setPath(path);

                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                // Only the single-game listener hears this result; mIDownloadAllListener is not
                // called.
                if (mIDownloadListener != null)
                    mIDownloadListener.installInfo(appInfoBean);
            }
        });

    }


    /**
     * 初始化列id
     *
     * @param cursor
     */
    private void initColumnId(Cursor cursor) {
        // initialize the column indices of the columns we care about
        if (mIdColumnId == -1)
            mIdColumnId = cursor.getColumnIndex("_id");
        if (mStatusColumnId == -1)
            mStatusColumnId = cursor.getColumnIndex("status");
        if (mCurrentBytesColumnId == -1)
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        if (mTotalBytesColumnId == -1)
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        // Both the local-uri and data indices come from the "_data" column, which holds the
        // downloaded file's path.
        if (mLocalUriColumnId == -1)
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        if (mDataColumnId == -1)
            mDataColumnId = cursor.getColumnIndex("_data");
        // A column missing from the cursor gives -1 from getColumnIndex, so that index is looked
        // up again on the next call.
        if (mGameIdColumnId == -1)
            mGameIdColumnId = cursor.getColumnIndex("game_id");

    }


    /**
     * 开始下载
     *
     * @param contentLength contentLength
     * @param type          扩展名
     * @param url           下载地址
     * @param imgURL        图标
     * @param appName       app名称
     * @param downUrl       回调地址(后)
     * @param channel       渠道
     */
    public void setDownLoadInfo(String contentLength, String type, final String url, final String imgURL, final String appName, final String downUrl, final String channel, int mVersionId, String gameId) {
        // Colons are removed from the app name before it becomes a file name, e.g. "A:B" becomes
        // "AB".
        String title = appName.replace(":", "");
        String directory = HttpConstants.DOWNLOAD_PATH;
        // The file path checked is DOWNLOAD_PATH + "/" + title + type, which is the same name
        // passed to DownloadUtils below.
        File file = new File(directory + "/" + title + type);

        // On a name clash the title gets 14 digits of the current local time (pattern
        // yyyyMMddHHmmss) appended, e.g. "AB" + ".apk" becomes "AB" + digits + ".apk"; only the
        // title changes and appName is passed on unchanged.
        if (file.exists()) {
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
            String LgTime = sdformat.format(date);
            title = title + LgTime;
        }

        // Enqueues the download with the receiver class name, icon, display name, version id and
        // game id; the game id is what the loader selection later filters on.
        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH,
                title + type, DownloadReceive.class.getName(), imgURL, appName, mVersionId, gameId);
        // Listeners are told immediately after enqueueing; progress comes later through the loader
        // callbacks.
        if (mIDownloadListener != null) {
            mIDownloadListener.startDownload();
        }
        if(mIDownloadAllListener!=null)
            mIDownloadAllListener.startDownload();

        // After the download is enqueued, sends a GET to downUrl through DasHttp; the parsed
        // DownLoadUrl result is not used.
        DasHttp.get(mContext, downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, DownLoadUrl downLoadUrl) {

            }
        });
    }

    /**
     * 设置下载信息
     * @param contentLength
     * @param type
     * @param url
     * @param imgURL
     * @param appName
     * @param mVersionId
     */
    public void setDownLoadInfo(String contentLength, String type, final String url, final String imgURL, final String appName, int mVersionId, String gameId) {
        // Same naming and enqueue steps as the overload above, without the follow-up request to a
        // callback address.
        String title = appName.replace(":", "");
        String directory = HttpConstants.DOWNLOAD_PATH;
        File file = new File(directory + "/" + title + type);

        if (file.exists()) {
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
            String LgTime = sdformat.format(date);
            title = title + LgTime;
        }

        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH,
                title + type, DownloadReceive.class.getName(), imgURL, appName, mVersionId, gameId);

        if (mIDownloadListener != null)
            mIDownloadListener.startDownload();
        if (mIDownloadAllListener != null)
            mIDownloadAllListener.startDownload();
    }

    /**
     * 所有数据监听处理 下载数据
     */
    public void monitorAllDownloadData() {
        // Registers a loader with id 0 on the activity's support LoaderManager; the loader
        // delivers a fresh cursor on the main thread each time the provider data changes.
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                // Selects rows shown in the downloads UI and not marked deleted, newest first by
                // "_id".
                return new CursorLoader(mContext,
                        DownloadUtils.URI, null,
                        "is_visible_in_downloads_ui != '0' AND deleted != '1'",
                        null, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // With no all-listener set, the cursor is ignored entirely, including the empty
                // case.
                if (mIDownloadAllListener != null) {
                    if (data != null && data.getCount() > 0) {
                        // Column indices are resolved once here, before the loop reads any row.
                        initColumnId(data);
                        boolean isInstall = false;

                        // Safe to call without checking its result because the count was just
                        // checked to be above zero.
                        data.moveToFirst();
                        String gameid;
                        int status;
                        long currentBytes;
                        long totalBytes;
                        int mProgress;
                        String path;
                        do {
                            gameid = data.getString(mGameIdColumnId);
                            // Declared final so the confirmation dialog callback can resume this
                            // row's download later.
                            final long id = data.getLong(mIdColumnId);
                            status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
                            currentBytes = data.getLong(mCurrentBytesColumnId);
                            totalBytes = data.getLong(mTotalBytesColumnId);
                            // Progress is derived from the byte counts by
                            // DownloadUtils.calculateProgress, given total first, then current.
                            mProgress = DownloadUtils.calculateProgress(totalBytes,
                                    currentBytes);
                            // The file path is read by name on every row, independent of the
                            // cached index fields.
                            path = data.getString(data
                                    .getColumnIndex("_data"));

                            switch (status) {
                                case 1:
                                case 2:
                                    // Statuses 1 and 2 are checked here; the pause happens only
                                    // while the static flag is still true.
                                    if (isGNetWork) {
                                        if (NetworkUtils.getNetworkType(mContext) == 4 ||
                                                NetworkUtils.getNetworkType(mContext) == 5 ||
                                                NetworkUtils.getNetworkType(mContext) == 6
                                                ) {
                                            // The download is paused before the dialog appears; it
                                            // stays paused until the user taps confirm.
                                            mDownloadManager.pauseDownload(id);
                                            if (mConfirmationDialog == null) {
                                                // The dialog's confirm action resumes the row that
                                                // was paused first; cancel leaves it paused.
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
                                            }
                                            // Clearing the shared flag stops any further automatic
                                            // pauses in this and every other helper instance.
                                            isGNetWork = false;
                                        }
                                    }
                                    break;
                                case 8:
                                    if (isInstall) {

                                        path = data.getString(data
                                                .getColumnIndex("_data"));
                                        File apk = new File(path);
                                        if (apk.exists()) {
                                            FileUtils.openFile(mContext, path);
                                        } else {
                                            CommonUtils.showToast(mContext, "文件已被删除~");
                                            DownloadUtils.deleteDownload(mContext, data);
                                        }

                                    }
                                    break;
                            }
                            // Every row is reported, whatever its status, with the gameid so the
                            // listener can find the matching item.
                            mIDownloadAllListener.downloadingView(gameid, id, status, mProgress, path);
                        } while (data.moveToNext());
                    } else {
                        // An empty or null cursor means no visible downloads, so the listener
                        // shows its not-downloading state.
                        if (mIDownloadAllListener != null) {
                            mIDownloadAllListener.unDownloadView();
                        }
                    }

                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * 绑定监听处理 下载数据
     */
    public void monitorDownloadData(String gameId) {
        Log.e("monitorDownloadData---->>", "monitorDownloadData");
        // Same visibility filter as monitorAllDownloadData, narrowed to one game id bound as a
        // selection argument.
        final String SELECTION =
                "is_visible_in_downloads_ui != '0' AND deleted != '1' AND game_id = ?";

        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                Log.e("onCreateLoader---->>", "onCreateLoader");

                // Sorted newest first, so the first row is the latest download for that game.
                return new CursorLoader(mContext,
                        DownloadUtils.URI, null,
                        SELECTION
                        , new String[]{String.valueOf(gameId)}, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                Log.e("onLoadFinished---->>", "onLoadFinished");

                // moveToFirst is false on an empty cursor, which leads to unDownloadView; only the
                // first row is used when there are several.
                if (data != null && data.moveToFirst()) {
                    Log.e("moveToFirst---->>", "moveToFirst");

                    setDownloadingView(data);
                } else {
                    Log.e("else---->>", "else");

                    if (mIDownloadListener != null) {
                        Log.e("mIDownloadListener---->>", "mIDownloadListener");

                        mIDownloadListener.unDownloadView();
                    }
                }


            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                Log.e("onLoaderReset---->>", "onLoaderReset");

            }
        });


    }

    /**
     * 根据下载信息的状态显示UI
     *
     * @param data data
     */
    private void setDownloadingView(Cursor data) {
        Log.e("setDownloadingView---->>", "setDownloadingView");

        // Indices are resolved before the listener check so the cached values are ready for later
        // cursors.
        initColumnId(data);

        // With no single-game listener set, nothing is read or paused for this cursor.
        if (mIDownloadListener != null) {
            long id = data.getLong(mIdColumnId);


            // The provider's raw status is translated by DownloadUtils before the switch compares
            // it with 1, 2 and 8.
            int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
            long currentBytes = data.getLong(mCurrentBytesColumnId);
            long totalBytes = data.getLong(mTotalBytesColumnId);
            int mProgress = DownloadUtils.calculateProgress(totalBytes,
                    currentBytes);
            String path = data.getString(data
                    .getColumnIndex("_data"));
            boolean isInstall = false;

            switch (status) {
                case 1:
                case 2:
                    // Same network pause as in monitorAllDownloadData, sharing the static flag and
                    // the one dialog field.
                    if (isGNetWork) {
                        if (NetworkUtils.getNetworkType(mContext) == 4 ||
                                NetworkUtils.getNetworkType(mContext) == 5 ||
                                NetworkUtils.getNetworkType(mContext) == 6
                                ) {
                            mDownloadManager.pauseDownload(id);
                            if (mConfirmationDialog == null) {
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
                            }
                            isGNetWork = false;
                        }
                    }
                    break;
                case 8:
                    // The path is read again for status 8 so the install check below uses the file
                    // of this finished row.
                    path = data.getString(data
                            .getColumnIndex("_data"));
                    if (isInstall) {
                        File apk = new File(path);
                        if (apk.exists()) {
                            FileUtils.openFile(mContext, path);
                        } else {
                            CommonUtils.showToast(mContext, "文件已被删除~");
                            DownloadUtils.deleteDownload(mContext, data);
                        }

                    }
                    // Starts an async install check on the finished file; its installInfo result
                    // arrives on the main thread after the downloadingView call below.
                    isInstallAppPath(path);
                    break;
            }
            // Reported for every status, including those the switch does not handle.
            mIDownloadListener.downloadingView(id, status, mProgress, path);


        }


    }


    /**
     * 根据status的状态处理下载中的UI变化
     *
     * @param id     id
     * @param status status
     */
    public void downloadingAction(long id, int status, String path) {
        // Maps the listener's current status to an action: 1 or 2 pause, 4 resume, 8 open the
        // file, 16 restart; any other value does nothing.
        switch (status) {
            case 1:
            case 2:
                mDownloadManager.pauseDownload(id);
                break;
            case 4:
                mDownloadManager.resumeDownload(id);
                break;
            case 8:
                // The file is opened only if it still exists; a missing file gives no feedback
                // here.
                File apk = new File(path);
                if (apk.exists()) {
                    FileUtils.openFile(mContext, path);
                }
                break;
            case 16:
                // Restart is addressed by the same row id, so the provider row is reused rather
                // than a new download enqueued.
                mDownloadManager.restartDownload(id);
                break;
        }

    }

    /**
     * 根据游戏id获取Cursor
     *
     * @param game_id key
     * @return cursor
     */
    public Cursor getCursor(String game_id) {
        // Matches rows by game id only, with no visibility or deleted filter; the caller owns the
        // returned cursor and must close it.
        return mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{game_id}, null);
    }

    /**
     * 根据游戏id获得该id下载的状态
     */
    public int getDownloadStatus(String game_id) {
        // Unlike the loader queries, this query has no sort order or visibility filter, so with
        // several rows the first one the provider returns decides the status.
        Cursor cursor = mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{game_id}, null);
        try {
            if (cursor.moveToFirst()) {
                // The raw status is translated the same way as in the loader callbacks, so the
                // result can be fed straight to downloadingAction.
                return DownloadUtils.translateStatus(cursor.getInt(cursor.getColumnIndex("status")));
            } else {
                // -1 means the game has no download row at all.
                return -1;
            }
        } finally {
            // The cursor is closed in finally, so it is released on both return paths.
            cursor.close();
        }
    }

    /**
     * Must be called before monitorDownloadData or an install check delivers, because the
     * callbacks read the field when they run.
     */
    public void setIDownloadListener(IDownloadListener iDownloadListener) {
        mIDownloadListener = iDownloadListener;
    }

    public void setIDownloadAllListener(IDownloadAllListener iDownloadAllListener) {
        mIDownloadAllListener = iDownloadAllListener;
    }


    /**
     * Cancels all pending install checks, so their listeners are not called; a
     * CompositeSubscription cannot be reused after unsubscribe, and RxJava unsubscribes anything
     * added to it later right away.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Shared scheduler rule for every install check: the observable's work runs on an io thread
     * and the subscriber runs on the Android main thread.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The subscription is kept in the composite so that onUnsubscribe can cancel it if it is
        // still running.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
