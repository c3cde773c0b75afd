/*
 * Prepares a file download and splits it into byte-range tasks. The constructor records the URL in
 * the database, adds an APK record when FileUtil treats the URL as an APK, and recomputes the
 * downloaded size from the block records. run sends one GET to read the status, length and content
 * type, and reconciles the stored file size with the response. It resets the block records when
 * the size changed or the file is missing, then builds one BlockDownloadRunnable per 30 MiB slice
 * and hands each to the callback's executeBlockRun. The callback's end is called from finally with
 * the outcome and the block count.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载线程 不太耗时的初始化
 *
 */
public class DownloadRunnable extends BaseDownloadRunnable<DownloadRunnable> {

    private final String TAG = DownloadRunnable.class.getSimpleName();

    private FileInfoDownloadCallBack callBack;
    private BlockDownloadCallBack blockDownloadCallBack;

    /**
     * 每块大小 30M
     */
    private int BLOCK_SIZE = 30 * 1024 * 1024;

    /**
     * 文件大小
     */
    private int fileLength;

    /***
     *
     * @param context       上下文
     * @param downloadUrl   下载url
     * @param callBack      回调
     * @param blockDownloadCallBack 块下载回调
     */
    public DownloadRunnable(Context context, FileInfoDownloadCallBack callBack, BlockDownloadCallBack blockDownloadCallBack, String
            downloadUrl) {
        super(context, downloadUrl);

        if (callBack == null) {
            throw new NullPointerException("callBack is null");
        }
        if (blockDownloadCallBack == null) {
            throw new NullPointerException("blockDownloadCallBack is null");
        }

        this.blockDownloadCallBack = blockDownloadCallBack;

        this.callBack = callBack;

        // 记录下载文件
        DownloadFile downloadFile = new DownloadFile().setDownloadUrl(downloadUrl);
        mDBApi.saveDownloadFile(downloadFile);

        // donwloadUrl是apk地址 且apkInfo数据库中没有纪录 就添加到apkInfo数据库中
        if (FileUtil.checkApkUrl(downloadUrl)) {
            if (!mDBApi.existApkInfo(downloadUrl)) {
                ApkInfo apkInfo = new ApkInfo().setDownloadUrl(getDownloadUrl());
                mDBApi.saveApkInfo(apkInfo);
            }
        }

        // 初始化已下载大小
        // 如果文件不存在 要重新把所有分块下载大小置为0
        long downloadSize = mDBApi.getTotalFileBlockCurrentDownloadSize(getDownloadUrl());
        if (!FileUtil.getDownloadFile(downloadUrl).exists()) {
            mDBApi.updateAllFileBlockCurrentDownloadSizeTo0(downloadUrl);
            downloadSize = 0;
        }
        mDBApi.updateDownloadSize(getDownloadUrl(), downloadSize);
    }

    @Override
    public void run() {
        super.run();
        printInfo("开始获取文件大小并分配线程 " + getDownloadUrl());
        HttpURLConnection conn = null;
        boolean success = true;
        String msg = "";
        int blockCount = 0;
        long startIndex = 0;
        long endIndex = 0;

        try {
            String downloadUrl = getDownloadUrl();

            URL url = new URL(downloadUrl);
            // Only the status and headers of this GET are used; the body is never read, and the
            // connection is closed in finally.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();

            int code = conn.getResponseCode();
            // getContentLength returns -1 when the length is unknown or too large for an int,
            // which the check below treats as failure. Because the length fits an int, the block
            // arithmetic further down stays within int.
            fileLength = conn.getContentLength();
            if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) && fileLength > 0) {
                String contentEncoding = conn.getContentEncoding();
                if (contentEncoding == null || contentEncoding.trim().isEmpty()) {
                    contentEncoding = ContentEncoding.GZIP.getEncoding();
                } else {
                    contentEncoding.trim();
                }

                String contentType = conn.getContentType();
                if (contentType == null || contentType.trim().isEmpty()) {
                    contentType = "application/octet-stream;charset=utf-8";
                } else {
                    contentType = contentType.trim();
                }
                mDBApi.updateContentType(getDownloadUrl(), contentType);

                printInfo("fileLength " + fileLength);
                DownloadFile downloadFile = mDBApi.searchDownloadFile(downloadUrl);
                if (downloadFile != null) {
                    // A stored size of zero or less, or one that differs from the response, means
                    // the old block records no longer match. In either case the size is replaced,
                    // the downloaded size is reset and the blocks are deleted, so every new block
                    // starts from zero.
                    boolean recordSizeValid = downloadFile.getSize() > 0;

                    // record file length invalid
                    if (!recordSizeValid) {
                        mDBApi.updateSize(downloadUrl, fileLength);
                        mDBApi.updateDownloadSize(downloadUrl, 0);
                        // 新线程会重新获取这些数据
                        mDBApi.deleteFileBlocks(downloadUrl);
                    } else if (fileLength != downloadFile.getSize()) {
                        // 下载管理记录文件长度和response中的文件长度不符 置下载管理表该文件的大小为response文件大小 并且下载大小为0
                        mDBApi.updateSize(downloadUrl, fileLength);
                        mDBApi.updateDownloadSize(downloadUrl, 0);
                        // 新线程会重新获取这些数据
                        mDBApi.deleteFileBlocks(downloadUrl);
                    }
                } else {
                    DownloadFile downloadFile1 = new DownloadFile().setDownloadUrl(downloadUrl).setSize(fileLength).setStatus(DownloadStatus.DOWNLOAD_ING);
                    mDBApi.saveDownloadFile(downloadFile1);
                }

                // 本地文件不存在 则删除下载记录重来
                if (!FileUtil.getDownloadFile(downloadUrl).exists()) {
                    mDBApi.deleteFileBlocks(downloadUrl);
                    mDBApi.updateDownloadSize(downloadUrl, 0);
                }

                // 更新下载大小
                long downloadSize = mDBApi.getTotalFileBlockCurrentDownloadSize(getDownloadUrl());
                mDBApi.updateDownloadSize(getDownloadUrl(), downloadSize);

                // Example with BLOCK_SIZE 31457280: a 73400320-byte file gives blockCount 2 with
                // remainder 10485760, so the blocks are 0..31457279 and 31457280..73400320, the
                // second also taking the remainder. A 62914560-byte file splits evenly into
                // 0..31457279 and 31457280..62914559.
                if (fileLength > BLOCK_SIZE) {
                    blockCount = fileLength / BLOCK_SIZE;
                    printInfo(" 子线程数量" + blockCount + " " + downloadUrl);
                    if (fileLength % BLOCK_SIZE == 0) {
                        for (int i = 0; i < blockCount; i++) {
                            // i * BLOCK_SIZE stays within int because it never exceeds fileLength,
                            // which is itself an int.
                            startIndex = i * BLOCK_SIZE;
                            // The end is inclusive, so neighbouring blocks meet without
                            // overlapping.
                            endIndex = startIndex + BLOCK_SIZE - 1;
                            callBack.executeBlockRun(getDownloadUrl(), createBlockDownloadRunnable(startIndex, endIndex));
                        }
                    } else {
                        for (int i = 0; i < blockCount; i++) {
                            startIndex = i * BLOCK_SIZE;
                            // Integer division drops the remainder, so the last block is stretched
                            // to fileLength, which BlockDownloadRunnable fetches with an open
                            // range.
                            if (i == blockCount - 1) {
                                endIndex = fileLength;
                            } else {
                                endIndex = startIndex + BLOCK_SIZE - 1;
                            }
                            callBack.executeBlockRun(getDownloadUrl(), createBlockDownloadRunnable(startIndex, endIndex));
                        }
                    }
                } else {
                    // A file of at most BLOCK_SIZE, including exactly BLOCK_SIZE, is one block
                    // from 0 to fileLength fetched with an open range.
                    printInfo(" 子线程数量 1 " + downloadUrl);
                    // 文件大小不超过块大小 只用一个子线程
                    blockCount = 1;
                    // startIndex is still 0 here, so the single block covers 0..fileLength.
                    // Because it starts at 0, a server answering 200 instead of 206 is still
                    // accepted.
                    callBack.executeBlockRun(getDownloadUrl(), createBlockDownloadRunnable(startIndex, fileLength));
                }

            } else {
                // 初始化第一次读取大小时服务器出现错误
                success = false;
                msg = "code " + code + " contentLength " + fileLength;
                printInfo(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            msg = e == null ? "exception is null" : e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            printInfo("结束获取文件大小并分配线程 " + getDownloadUrl() + " success= " + success + " errorMsg= " + msg + " " +
                    "blockCount= " + blockCount);
            // Called once per run; blockCount is 0 on failure.
            callBack.end(getDownloadUrl(), success, msg, blockCount);
            // After this, createBlockDownloadRunnable would pass a null callback and the block
            // constructor would throw, so an instance serves a single run.
            callBack = null;
            blockDownloadCallBack = null;
        }
    }

    /**
     * 构造块下载线程
     *
     * @param startIndex  起始索引
     * @param endIndex    结束索引
     * @return 块下载进程
     */
    private BlockDownloadRunnable createBlockDownloadRunnable(long startIndex, long endIndex) {
        // Each block gets its own counter starting at 0, which the block constructor then sets to
        // the stored size. fileLength is the value read in run, so this is called only after that
        // value is set.
        return new BlockDownloadRunnable(context, new AtomicInteger(0), blockDownloadCallBack,
                getDownloadUrl(), fileLength, startIndex, endIndex);
    }

    @Override
    public int compareTo(@NonNull DownloadRunnable another) {
        return super.compareTo(another);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }
}
