/*
 * Records the state of one URL's download in t_download_file and as a Parcelable. It keeps the
 * local md5-derived file name, the total size, the bytes downloaded so far, a status id, and the
 * content type and encodings. The URL is the primary key, and ApkInfo and FileBlock rows refer to
 * it by foreign key. setDownloadUrl keeps md5name in step with the URL, and getMd5name fills it
 * lazily. Status is stored as an int id and converted to DownloadStatus on read. Parcel writing
 * and reading must keep the same field order.
 */
package com.renledex.game7724.hezi.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;

/**
 * 文件下载管理，包括：断点续传等
 */
@TableInject(name = DownloadFile.TABLE_NAME)
public final class DownloadFile extends BaseTable implements Parcelable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "t_download_file";

    /**
     * 字段
     */
    public static final class Columns {
        //下载地址
        public static final String DOWNLOAD_URL = "download_url";

        //文件MD5名称(用于本地存储时的文件名)
        public static final String MD5NAME = "md5_name";

        //文件大小，单位byte
        public static final String SIZE = "size";

        //文件下载了多少字节
        public static final String DOWNLOAD_SIZE = "download_size";

        //文件当前下载状态
        public static final String STATUS = "status";

        //文件类型
        public static final String CONTENT_TYPE = "content_type";

        //是否压缩
        public static final String CONTENT_ENCODING = "content_encoding";

        public static final String TRANSFER_ENCODING = "transfer_encoding";
    }

    /**
     * Fallback used whenever the content type is null or blank, both in the setter and in the
     * getter.
     */
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream;charset=utf-8";

    @ColumnInject(name = Columns.DOWNLOAD_URL)
    private String downloadUrl;

    /**
     * Starts as "" so that getMd5name can derive it from the URL later.
     */
    @ColumnInject(name = Columns.MD5NAME)
    private String md5name = "";

    @ColumnInject(name = Columns.SIZE, restrict = "INTEGER")
    private long size;

    @ColumnInject(name = Columns.DOWNLOAD_SIZE, restrict = "INTEGER")
    private long downLoadSize;

    /**
     * Stored as the DownloadStatus id rather than the enum, so it fits the int column; the column
     * default of 0 matches getStatus(0), which returns DOWNLOAD_NONE.
     */
    @ColumnInject(name = Columns.STATUS, restrict = "int DEFAULT 0")
    private int status = DownloadStatus.DOWNLOAD_NONE.getId();

    @ColumnInject(name = Columns.CONTENT_TYPE)
    private String contentType = DEFAULT_CONTENT_TYPE;

    /**
     * A new record starts with non-null gzip and chunked encodings, and the setters fall back to
     * the same values when given null.
     */
    @ColumnInject(name = Columns.CONTENT_ENCODING)
    private String contentEncoding = ContentEncoding.GZIP.getEncoding();

    @ColumnInject(name = Columns.TRANSFER_ENCODING)
    private String transferEncoding = TransferEncoding.CHUNKED.getEncoding();

    /**
     * 无参数
     */
    public DownloadFile() {
    }

    /**
     * 从Parcel中恢复数据
     */
    private DownloadFile(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; reordering only one side
        // would shift every later value.
        downloadUrl = in.readString();
        md5name = in.readString();
        size = in.readLong();
        downLoadSize = in.readLong();
        status = in.readInt();
        contentType = in.readString();
        contentEncoding = in.readString();
        transferEncoding = in.readString();
    }

    public String getDownloadUrl() {
        return trim(downloadUrl);
    }

    /**
     * Trims the URL (null becomes "") and recomputes md5name from it at once, so the stored file
     * name follows the new URL.
     */
    public DownloadFile setDownloadUrl(String downloadUrl) {
        this.downloadUrl = trim(downloadUrl);
        this.md5name = FileUtil.getMd5FileName(this.downloadUrl);//为保证数据完整，需要同时更新md5name
        return this;
    }

    /**
     * Fills a blank md5name from the URL on first read, but only when FileUtil accepts the URL;
     * otherwise the stored value, which may be null or blank, is returned as is.
     */
    public String getMd5name() {
        if (trim(md5name).isEmpty() && FileUtil.checkDownloadUrlValid(downloadUrl))
            md5name = FileUtil.getMd5FileName(downloadUrl);
        return md5name;
    }

    public DownloadFile setMd5name(String md5name) {
        this.md5name = md5name;
        return this;
    }

    public long getSize() {
        return size;
    }

    /**
     * A negative size is clamped to 0; for example, -1 is stored as 0.
     */
    public DownloadFile setSize(long size) {
        this.size = size < 0 ? 0 : size;
        return this;
    }

    public long getDownLoadSize() {
        return downLoadSize;
    }

    public DownloadFile setDownLoadSize(long downLoadSize) {
        this.downLoadSize = downLoadSize < 0 ? 0 : downLoadSize;
        return this;
    }

    public DownloadStatus getStatus() {
        return getStatus(this.status);
    }

    /**
     * A null status stores the id of DOWNLOAD_NONE.
     */
    public DownloadFile setStatus(DownloadStatus status) {
        this.status = status == null ? DownloadStatus.DOWNLOAD_NONE.getId() : status.getId();
        return this;
    }

    /**
     * Repairs a null or blank value in place to DEFAULT_CONTENT_TYPE, so the getter never returns
     * null.
     */
    public String getContentType() {
        if (contentType == null || contentType.trim().isEmpty())
            contentType = DEFAULT_CONTENT_TYPE;
        return contentType;
    }

    public DownloadFile setContentType(String contentType) {
        this.contentType = (contentType == null || contentType.trim().isEmpty()) ? DEFAULT_CONTENT_TYPE : contentType.trim();
        return this;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    /**
     * Null selects the gzip encoding, matching the field's initial value.
     */
    public DownloadFile setContentEncoding(ContentEncoding contentEncoding) {
        this.contentEncoding = contentEncoding == null
                ? ContentEncoding.GZIP.getEncoding() : contentEncoding.getEncoding();
        return this;
    }

    public String getTransferEncoding() {
        return transferEncoding;
    }

    public void setTransferEncoding(TransferEncoding transferEncoding) {
        this.transferEncoding = transferEncoding == null
                ? TransferEncoding.CHUNKED.getEncoding() : transferEncoding.getEncoding();
    }

    @Override
    protected String primaryKey() {
        return " primary key (download_url)";
    }

    ////////////////////////////Parcelable////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(downloadUrl);
        out.writeString(md5name);
        out.writeLong(size);
        out.writeLong(downLoadSize);
        out.writeInt(status);
        out.writeString(contentType);
        out.writeString(contentEncoding);
        out.writeString(transferEncoding);
    }

    public static final Parcelable.Creator<DownloadFile> CREATOR = new Parcelable.Creator<DownloadFile>() {
        public DownloadFile createFromParcel(Parcel in) {
            return new DownloadFile(in);
        }

        public DownloadFile[] newArray(int size) {
            return new DownloadFile[size];
        }
    };

    /**
     * Reverses setStatus: ids 0 to 6 each map to their own case, and any other id, such as 9,
     * reads as DOWNLOAD_NONE.
     */
    private DownloadStatus getStatus(int id) {
        switch (id) {
            case 0:
                return DownloadStatus.DOWNLOAD_NONE;
            case 1:
                return DownloadStatus.DOWNLOAD_SUCCESS;
            case 2:
                return DownloadStatus.DOWNLOAD_FAIL;
            case 3:
                return DownloadStatus.DOWNLOAD_CANCEL;
            case 4:
                return DownloadStatus.DOWNLOAD_ING;
            case 5:
                return DownloadStatus.DOWNLOAD_PAUSE;
            case 6:
                return DownloadStatus.DOWNLOAD_ING_TO_PAUSE;
            default:
                return DownloadStatus.DOWNLOAD_NONE;
        }
    }

    @Override
    public String toString() {
        return "DownloadFile{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", md5name='" + md5name + '\'' +
                ", size=" + size +
                ", downLoadSize=" + downLoadSize +
                ", status=" + status +
                ", contentType='" + contentType + '\'' +
                ", contentEncoding='" + contentEncoding + '\'' +
                '}';
    }
}
