/*
 * Describes one byte range of a download, keyed by URL and start offset, together with how many of
 * its bytes are done. The setters keep 0 <= startIndex <= endIndex and cap progress at the block
 * length. canSave reports whether these range rules hold along with a URL that FileUtil accepts.
 * The URL also references a t_download_file row by foreign key.
 */
package com.renledex.game7724.hezi.database.table;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.utils.FileUtil;

/**
 * 文件分块
 */
@TableInject(name = FileBlock.TABLE_NAME)
public class FileBlock extends BaseTable {
    public static final String TABLE_NAME = "t_file_block";

    /**
     * 表字段
     */
    public static final class Columns {
        public static final String DOWNLOAD_URL = "download_url";
        public static final String START_INDEX = "start_index";
        public static final String END_INDEX = "end_index";
        public static final String CURRENT_DOWNLOAD_SIZE = "current_download_size";
    }

    /**
     * 服务器地址
     */
    @ColumnInject(name = Columns.DOWNLOAD_URL)
    private String downloadUrl;

    /**
     * 开始下载的下标
     */
    @ColumnInject(name = Columns.START_INDEX, restrict = "INTEGER")
    private long startIndex;

    /**
     * 结束下载的下标
     */
    @ColumnInject(name = Columns.END_INDEX, restrict = "INTEGER")
    private long endIndex;

    /**
     * 当前下载进度
     */
    @ColumnInject(name = Columns.CURRENT_DOWNLOAD_SIZE, restrict = "INTEGER")
    private int currentDownloadSize;

    public FileBlock() {

    }

    /**
     * A negative start becomes 0, and an end before the start is raised to it; for example, (url,
     * -5, -1) gives the one-byte range 0..0.
     */
    public FileBlock(String url, long startIndex, long endIndex) {
        this.downloadUrl = url;
        this.startIndex = startIndex < 0 ? 0 : startIndex;
        this.endIndex = endIndex < this.startIndex ? this.startIndex : endIndex;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public FileBlock setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public long getStartIndex() {
        return startIndex;
    }

    /**
     * Moving the start past the end drags the end along with it, keeping startIndex <= endIndex.
     */
    public FileBlock setStartIndex(long startIndex) {
        this.startIndex = startIndex < 0 ? 0 : startIndex;
        this.endIndex = (this.endIndex < this.startIndex) ? this.startIndex : this.endIndex;
        return this;
    }

    public long getEndIndex() {
        return endIndex;
    }

    public FileBlock setEndIndex(long endIndex) {
        this.endIndex = endIndex < this.startIndex ? this.startIndex : endIndex;
        return this;
    }

    public int getCurrentDownloadSize() {
        return currentDownloadSize;
    }

    /**
     * Indices are inclusive, so a block holds endIndex - startIndex + 1 bytes. For example, with
     * start 100, end 199 and progress 150, 100 + 150 - 1 = 249 is past 199, so progress is capped
     * at 100.
     */
    public FileBlock setCurrentDownloadSize(int currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize < 0 ? 0 : currentDownloadSize;
        if (this.currentDownloadSize > 0 && (this.startIndex + this.currentDownloadSize - 1) > this.endIndex)
            //控制下载完成后的进度
            this.currentDownloadSize = (int) (this.endIndex - this.startIndex + 1);
        return this;
    }

    @Override
    protected String primaryKey() {
        // Composite key: one URL can have many blocks, told apart by their start offset.
        return " primary key (download_url,start_index)";
    }

    @Override
    protected String foreignKey() {
        return new StringBuilder(" foreign key (")
                .append(Columns.DOWNLOAD_URL)
                .append(") references ")
                .append(DownloadFile.TABLE_NAME)
                .append(" (")
                .append(DownloadFile.Columns.DOWNLOAD_URL)
                .append(") ")
                .toString();
    }

    /**
     * True only for a URL that FileUtil accepts, an ordered range, and progress that fits inside
     * that range; zero progress always counts as fitting.
     */
    public boolean canSave() {
        return (FileUtil.checkDownloadUrlValid(this.downloadUrl))
                && this.startIndex <= this.endIndex
                && (this.startIndex + (this.currentDownloadSize > 0 ? this.currentDownloadSize - 1 : 0)) <= this.endIndex;
    }

}
