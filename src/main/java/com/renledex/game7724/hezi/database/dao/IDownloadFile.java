/*
 * Declares storage for download-file records addressed by download URL: an existence check, a
 * save, updates of sizes, content type, content and transfer encodings and status, a delete, and
 * reads of one record, all records, or those downloading.
 */
package com.renledex.game7724.hezi.database.dao;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;

import java.util.List;

public interface IDownloadFile {
    boolean existDownloadFile(String downLoadUrl);
    long saveDownloadFile(DownloadFile downloadFile);
    int updateDownloadSize(String downLoadUrl, long size);
    int updateSize(String downLoadUrl, long size);
    int updateContentType(String downLoadUrl, String contentType);
    int updateContentEncoding(String downLoadUrl, ContentEncoding contentEncoding);
    int updateTransferEncoding(String downLoadUrl, TransferEncoding transferEncoding);
    int updateStatus(String downLoadUrl, DownloadStatus status);
    /**
     * Takes no URL, so unlike the other updates it is not limited to one record.
     */
    int updateStatusForing();
    int deleteDownloadFile(String downLoadUrl);

    DownloadFile searchDownloadFile(String downLoadUrl);
    List<DownloadFile> getDownloadFiles();
    List<DownloadFile> getDownloadFilesOfDownloading();
}
