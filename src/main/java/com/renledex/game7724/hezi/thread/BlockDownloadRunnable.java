/*
 * Downloads one byte range of a shared file into its place in the local save file, resuming from
 * the size stored for that range in the database. The constructor checks the range, loads or
 * creates the block record and seeds the shared counter. run tells the callback that it started,
 * requests the remaining bytes with a Range header, writes them at the matching offset and adds
 * each write to the counter and the database. Whatever happens, run ends by saving the counter and
 * passing it to the callback's end, after which isRunSuccess and getRunFailMsg report the outcome.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 块下载进程
 *
 */
public class BlockDownloadRunnable extends BaseDownloadRunnable<BlockDownloadRunnable> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * 文件总大小
     */
    private final long fileLength;

    /**
     * 起始索引
     */
    private long startIndex = 0;

    /**
     * 结束索引
     */
    private long endIndex = 0;

    /**
     * 块截至现在下载的大小
     */
    private int currentDownloadSize = 0;

    /**
     * 块已下载大小
     */
    private AtomicInteger aBlockDdownloadSize;

    /**
     * 回调
     */
    private BlockDownloadCallBack callBack;

    private boolean runSuccess = true;

    private String runFailMsg = "";

    /**
     * @param context             上下文
     * @param aBlockDdownloadSize 下载大小
     * @param callBack            回调
     * @param downloadUrl         下载的url
     * @param fileLength          文件总大小
     * @param startIndex          起始索引
     * @param endIndex            结束索引
     */
    public BlockDownloadRunnable(Context context, AtomicInteger aBlockDdownloadSize, BlockDownloadCallBack callBack, String downloadUrl, long
            fileLength, long startIndex, long endIndex) {
        super(context, downloadUrl);
        // Ranges run inclusively from start to end, but end may also equal fileLength, which is
        // how DownloadRunnable marks the last block; start may equal end.
        if (startIndex < 0 || endIndex < startIndex || fileLength <= 0 || endIndex > fileLength) {
            printInfo("startIndex = " + startIndex + " endIndex= " + endIndex + " fileLength=" + fileLength);
            throw new IllegalArgumentException("参数不正确");
        }

        if (callBack == null) {
            throw new NullPointerException("callBack is null");
        }

        if (aBlockDdownloadSize == null) {
            throw new NullPointerException("aBlockDdownloadSize is null");
        }

        this.aBlockDdownloadSize = aBlockDdownloadSize;
        this.callBack = callBack;
        this.fileLength = fileLength;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // The resume offset comes from the database record for this URL and start. It is clamped
        // to zero and copied into the shared counter, so the callback sees the bytes already
        // stored before any new ones arrive.
        currentDownloadSize = getBlockCurrentDownloadSize();
        currentDownloadSize = currentDownloadSize >= 0 ? currentDownloadSize : 0;
        this.aBlockDdownloadSize.set(currentDownloadSize);
    }

    /**
     * Replaces the resume offset computed in the constructor; it moves where run starts reading
     * but leaves the shared counter unchanged.
     */
    public void setCurrentDownloadSize(int currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection conn = null;
        try {
            callBack.start(getDownloadUrl(), startIndex, endIndex);

            // A block whose stored size already passes its end is not requested again, but it is
            // still reported by the finally block with runSuccess true. Example: for range
            // 0..31457279 with 31457280 bytes stored, 31457280 > 31457279, so no request is made.
            if (startIndex + currentDownloadSize <= endIndex) {
                printInfo("子线程下载开始 " + getDownloadUrl() + " [" + startIndex + "_" + endIndex + "] " + "已完成下载大小 "
                        + aBlockDdownloadSize.get());
                URL url = new URL(getDownloadUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setConnectTimeout(3 * 60 * 1000);
                conn.setReadTimeout(3 * 60 * 1000);

                // The block ending at fileLength asks for an open range to the end of the file;
                // the others ask for an inclusive range. Example: start 0, end 31457279 and 1000
                // bytes stored send bytes=1000-31457279.
                if (endIndex == fileLength) {
                    conn.setRequestProperty("Range", "bytes=" + (startIndex + currentDownloadSize) + "-");
                } else {
                    conn.setRequestProperty("Range", "bytes=" + (startIndex + currentDownloadSize) + "-" + endIndex);
                }

                int code = conn.getResponseCode();
                int blockContentLength = conn.getContentLength();

                // 206 is the normal answer. A 200 is accepted only for a block starting at 0,
                // because only then does a full-file body begin at the right offset. A length of
                // zero or -1 (unknown) counts as failure.
                if ((code == HttpURLConnection.HTTP_PARTIAL || (code == HttpURLConnection.HTTP_OK && startIndex == 0)) && blockContentLength > 0) {
                    if (code == HttpURLConnection.HTTP_OK) {
                        // The server ignored Range: the body is the whole file from byte 0.
                        currentDownloadSize = 0;
                        aBlockDdownloadSize.set(0);
                    }

                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    RandomAccessFile raf = null;
                    FileChannel fileChannel = null;
                    try {
                    raf = new RandomAccessFile(savefile, "rwd");
                    // Writing resumes right behind the bytes already stored for this block.
                    raf.seek(startIndex + currentDownloadSize);

                    fileChannel = new RandomAccessFile(savefile, "rwd").getChannel();

                    byte[] buffer = new byte[1024 * 1024];
                    int len = 0;
                    // The pause flag is checked before each read, so a pause stops the loop once
                    // the current buffer of up to 1 MiB is written. A paused block still ends with
                    // runSuccess true.
                    while (!pauseRun && (len = bis.read(buffer)) > 0) {
                        // 读取写入
                        raf.write(buffer, 0, len);
                        aBlockDdownloadSize.addAndGet(len);
                        // The database gets the running total after every write, so the stored
                        // size trails the file by at most one buffer.
                        mDBApi.updateFileBlockCurrentDownloadSize(getDownloadUrl(), startIndex, aBlockDdownloadSize.get());
                    }

                    } finally {
                        closeQuietly(is);
                        closeQuietly(bis);
                        closeQuietly(raf);
                        closeQuietly(fileChannel);
                    }
                    runSuccess = true;
                    runFailMsg = "";

                } else {
                    printInfo(getDownloadUrl() + " [" + startIndex + "_" + endIndex + "]  code " + code);
                    runSuccess = false;
                    runFailMsg = "code " + code + " contentLength " + blockContentLength;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            runSuccess = false;
            runFailMsg = e == null ? "Exception is null" : e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            printInfo("子线程下载结束 " + getDownloadUrl() + " [" + startIndex + "_" + endIndex + "] " + "已完成下载大小 "
                    + aBlockDdownloadSize.get());
            // Saved again here so that the final count is stored even when the loop never ran or
            // an exception cut it short. The callback then receives the shared counter and its
            // current value.
            mDBApi.updateFileBlockCurrentDownloadSize(getDownloadUrl(), startIndex, aBlockDdownloadSize.get());
            callBack.end(getDownloadUrl(), aBlockDdownloadSize, startIndex, endIndex, aBlockDdownloadSize.get(), fileLength);
            callBack = null;
        }
    }

    /**
     * Returns the stored byte count for this URL and start, or 0 when there is no record. In the
     * no-record case it saves a new record for the range, so that later size updates have a row to
     * change. A stored count is discarded when the local file no longer exists.
     */
    private int getBlockCurrentDownloadSize() {
        int currentDownloadSize = 0;
        if (startIndex >= 0 && endIndex >= startIndex) {
            FileBlock blockApk = mDBApi.searchFileBlock(getDownloadUrl(), startIndex);
            if (blockApk != null) {
                currentDownloadSize = blockApk.getCurrentDownloadSize();
                if (!FileUtil.getDownloadFile(getDownloadUrl()).exists()) {
                    // 文件不存在 重新下
                    currentDownloadSize = 0;
                }
            } else {
                blockApk = new FileBlock().setDownloadUrl(getDownloadUrl()).setStartIndex(startIndex).setEndIndex(endIndex);
                mDBApi.saveFileBlock(blockApk);
            }
        }

        return currentDownloadSize;
    }

    /**
     * Starts true and is set by run before the callback's end is called.
     */
    public boolean isRunSuccess() {
        return runSuccess;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String getRunFailMsg() {
        return runFailMsg;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public long getEndIndex() {
        return endIndex;
    }

    @Override
    public int compareTo(@NonNull BlockDownloadRunnable another) {
        return super.compareTo(another);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }
}
