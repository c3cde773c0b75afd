/*
 * Declares storage for file blocks, each identified by download URL plus start position: save,
 * delete one or all for a URL, set or reset downloaded sizes, total them, and look one up.
 */
package com.renledex.game7724.hezi.database.dao;

import com.renledex.game7724.hezi.database.table.FileBlock;

public interface IFileBlock {
    boolean existFileBlock(String downLoadUrl, long startPos);
    long saveFileBlock(FileBlock downloadFileBlock);
    int deleteFileBlock(String downLoadUrl, long startPos);
    int deleteFileBlocks(String downLoadUrl);
    int updateFileBlockCurrentDownloadSize(String downLoadUrl, long startPos, int currentDownloadSize);
    int updateAllFileBlockCurrentDownloadSizeTo0(String downLoadUrl);
    long getTotalFileBlockCurrentDownloadSize(String downLoadUrl);

    FileBlock searchFileBlock(String downLoadUrl, long startPos);
}
