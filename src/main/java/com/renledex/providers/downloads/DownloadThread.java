package com.renledex.providers.downloads;

import android.content.Context;

import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.thread.BlockDownloadCallBack;
import com.renledex.game7724.hezi.thread.BlockDownloadRunnable;
import com.renledex.game7724.hezi.thread.DownloadRunnable;
import com.renledex.game7724.hezi.thread.FileInfoDownloadCallBack;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transfer of one download row. The http work is handed to the hezi download threads: a
 * DownloadRunnable asks for the size and cuts the file into blocks, and each BlockDownloadRunnable
 * fetches its block with a Range request into the hezi download file, keeping the block's
 * progress in the hezi database, so a paused transfer goes on from there. When the last block
 * ends, a complete file is moved to the row's _data path.
 */
class DownloadThread implements FileInfoDownloadCallBack, BlockDownloadCallBack {

    final long mId;
    final String mUri;
    final String mPath;
    final String mTitle;
    final String mNotificationPackage;
    final String mNotificationClass;

    private final Context mContext;
    private final ExecutorService mExecutor;
    private final DownloadService mService;
    private final DBApi mDBApi;

    private final List<BlockDownloadRunnable> mBlocks = new ArrayList<BlockDownloadRunnable>();
    /** 还没结束的块 */
    private int mRunningBlocks;
    private boolean mInfoEnded;
    private boolean mPaused;
    private volatile boolean mStarted;
    private volatile long mTotalBytes = -1;
    private volatile String mMimeType;

    DownloadThread(DownloadService service, ExecutorService executor, long id, String uri, String path, String title,
            String notificationPackage, String notificationClass) {
        mService = service;
        mContext = service;
        mExecutor = executor;
        mId = id;
        mUri = uri;
        mPath = path;
        mTitle = title;
        mNotificationPackage = notificationPackage;
        mNotificationClass = notificationClass;
        mDBApi = DBApi.getInstance(mContext);
    }

    /**
     * fromZero drops what an earlier transfer of this uri left, so the file is fetched from its
     * first byte; otherwise the hezi threads go on from the stored blocks.
     */
    void start(boolean fromZero) {
        File file = FileUtil.getDownloadFile(mUri);
        if (fromZero) {
            mDBApi.deleteFileBlocks(mUri);
            file.delete();
        }
        file.getParentFile().mkdirs();
        mExecutor.execute(new DownloadRunnable(mContext, this, this, mUri));
    }

    /**
     * Blocks stop after their current read; blocks not handed over yet are never started.
     */
    synchronized void pause() {
        mPaused = true;
        for (BlockDownloadRunnable block : mBlocks) {
            block.pause();
        }
    }

    synchronized boolean isPaused() {
        return mPaused;
    }

    boolean isStarted() {
        return mStarted;
    }

    long getCurrentBytes() {
        return mDBApi.getTotalFileBlockCurrentDownloadSize(mUri);
    }

    long getTotalBytes() {
        return mTotalBytes;
    }

    String getMimeType() {
        return mMimeType;
    }

    @Override
    public synchronized void executeBlockRun(String downloadUrl, BlockDownloadRunnable runnable) {
        if (mPaused) {
            return;
        }
        // DownloadRunnable has stored the size and type the server gave before handing out blocks.
        DownloadFile downloadFile = mDBApi.searchDownloadFile(downloadUrl);
        if (downloadFile != null) {
            mTotalBytes = downloadFile.getSize();
            mMimeType = downloadFile.getContentType();
        }
        mBlocks.add(runnable);
        mRunningBlocks++;
        mExecutor.execute(runnable);
    }

    @Override
    public void end(String downloadUrl, boolean success, String msg, int blockNum) {
        boolean finished;
        synchronized (this) {
            mInfoEnded = true;
            finished = mRunningBlocks == 0;
        }
        if (finished) {
            finish();
        }
    }

    @Override
    public void start(String downloadUrl, long startIndex, long endIndex) {
        mStarted = true;
    }

    @Override
    public void end(String downloadUrl, AtomicInteger atomicInteger, long startIndex, long endIndex, int localFileLength,
            long fileLength) {
        boolean finished;
        synchronized (this) {
            mRunningBlocks--;
            mTotalBytes = fileLength;
            finished = mInfoEnded && mRunningBlocks == 0;
        }
        if (finished) {
            finish();
        }
    }

    /**
     * All bytes there: the file goes to _data and the download succeeded, even if a pause came
     * too late. Otherwise a paused transfer stays paused and any other end is a failure.
     */
    private void finish() {
        long currentBytes = getCurrentBytes();
        int status;
        if (mTotalBytes > 0 && currentBytes >= mTotalBytes) {
            File to = new File(mPath);
            to.getParentFile().mkdirs();
            if (FileUtil.getDownloadFile(mUri).renameTo(to)) {
                status = Downloads.STATUS_SUCCESS;
            } else {
                status = Downloads.STATUS_FILE_ERROR;
            }
        } else if (isPaused()) {
            status = Downloads.STATUS_PAUSED_BY_APP;
        } else {
            status = Downloads.STATUS_HTTP_DATA_ERROR;
        }
        mService.onDownloadFinished(this, status, currentBytes);
    }
}
