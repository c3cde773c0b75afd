package com.renledex.game7724.hezi.thread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步回调 子线程中运行
 *
 */
public interface BlockDownloadCallBack {

    /**
     * 开始下载子线程
     *
     * @param startIndex  起始索引
     * @param endIndex    结束索引
     */
    void start(String downloadUrl, long startIndex, long endIndex);

    /**
     * 结束下载子线程
     *
     * @param downloadUrl 下载地址url
     * @param atomicInteger 原子类
     * @param startIndex  起始索引
     * @param endIndex    结束索引
     * @param localFileLength 块已下载大小
     * @param fileLength  文件总大小
     */
    void end(String downloadUrl, AtomicInteger atomicInteger, long startIndex, long endIndex, int localFileLength,
                   long fileLength);
}
