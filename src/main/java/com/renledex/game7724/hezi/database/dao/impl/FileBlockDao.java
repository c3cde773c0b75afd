/*
 * Stores the progress of a download split into blocks in the t_file_block table, with each row
 * keyed by download URL plus start_index. Blocks are inserted once, their current_download_size is
 * then updated as data arrives, and the per-URL SUM of those sizes gives the overall progress that
 * DownloadFileDao reports. Failures are logged and turned into -1, false, null or 0 instead of
 * being thrown.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renledex.game7724.hezi.database.dao.IFileBlock;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.LogHelper;

public class FileBlockDao extends ABaseDao implements IFileBlock {
    private final String TAG = FileBlockDao.class.getSimpleName();

    public FileBlockDao(Context context) {
        super(context);
    }

    @Override
    public boolean existFileBlock(String downLoadUrl, long startIndex) {
        boolean result = false;
        if (checkDownloadUrl(downLoadUrl) && startIndex >= 0) {
            Cursor cursor = null;
            try {
                String selection = "download_url = ? and start_index = ?";
                String[] selectionArgs = new String[] {trim(downLoadUrl), startIndex + ""};
                cursor = getDatabase().query("t_file_block", null, selection, selectionArgs, null, null,
                        null);
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            } finally {
                closeCursor(cursor);
            }
        }
        return result;
    }

    @Override
    public long saveFileBlock(FileBlock fileBlock) {
        long result = -1;
        // Saving is refused with -1 when canSave rejects the block or a row already exists for the
        // same URL and start index, so each block is inserted at most once.
        if (fileBlock != null && fileBlock.canSave() && !existFileBlock(fileBlock.getDownloadUrl(), fileBlock
                .getStartIndex())) {
            ContentValues values = fileBlock.getValues();
            try {
                result = getDatabase().insert("t_file_block", null, values);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }

        return result;
    }

    @Override
    public int deleteFileBlock(String downLoadUrl, long startIndex) {
        int result = -1;
        if (checkDownloadUrl(downLoadUrl) && startIndex >= 0) {
            try {
                String selection = "download_url = ? and start_index = ?";
                String[] selectionArgs = new String[] {trim(downLoadUrl), startIndex + ""};
                // Returns the number of rows removed, normally 0 or 1, or -1 on rejected input or
                // error.
                result = getDatabase().delete("t_file_block", selection, selectionArgs);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }
        return result;
    }

    /**
     * 删除一个下载地址的所有文件块记录
     */
    @Override
    public int deleteFileBlocks(String downLoadUrl){
        int result = -1;
        if (!checkDownloadUrl(downLoadUrl)) {
            return result;
        }
        try {
            // Removes every block for the URL at once and returns how many were deleted.
            String selection = "download_url = ? ";
            String[] selectionArgs = new String[] {trim(downLoadUrl)};
            result = getDatabase().delete("t_file_block", selection, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return result;
    }

    @Override
    public int updateFileBlockCurrentDownloadSize(String downLoadUrl, long startIndex, int currentDownloadSize) {
        int result = -1;
        // Zero is accepted here, so a single block can be reset, while negative sizes and indexes
        // are refused with -1.
        if (checkDownloadUrl(downLoadUrl) && startIndex >= 0 && currentDownloadSize >= 0) {
            try {
                ContentValues values = new ContentValues();
                // The value overwrites the stored progress instead of adding to it, so callers
                // pass the block's running total.
                values.put("current_download_size", currentDownloadSize);
                String whereClause = "download_url = ? and start_index = ?";
                String[] whereArgs = new String[] {trim(downLoadUrl), startIndex + ""};
                result = getDatabase().update("t_file_block", values, whereClause, whereArgs);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }
        return result;
    }

    @Override
    public FileBlock searchFileBlock(String downLoadUrl, long startIndex) {
        FileBlock fileBlock = null;
        Cursor cursor = null;
        try {
            String selection = "download_url = ? and start_index = ?";
            String[] selectionArgs = new String[] {trim(downLoadUrl), startIndex + ""};
            cursor = getDatabase().query("t_file_block", null, selection, selectionArgs, null, null, null);
            // Only the first matching row is used; null is returned when none matches or setValue
            // rejects it.
            if (cursor != null && cursor.moveToFirst()) {
                fileBlock = new FileBlock();
                if (!fileBlock.setValue(cursor)) {
                    fileBlock = null;
                }
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }
        return fileBlock;
    }

    @Override
    public long getTotalFileBlockCurrentDownloadSize(String downLoadUrl) {
        long result = 0L;
        Cursor cursor = null;
        try {
            // SUM over the URL's blocks, e.g. blocks at 100, 250 and 0 give 350; when no block
            // rows match, SUM yields NULL rather than a row count.
            String sql = "select sum(current_download_size) from t_file_block where download_url = ?";
            cursor = getDatabase().rawQuery(sql, new String[] {trim(downLoadUrl)});
            // The result starts at 0 and keeps that value if the query fails or returns no row.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * 当下载到一半的时候停止了导致文件不存在但是数据库中存在数据的时候，再次下载的时候需要将已经下载的文件块的下载数量重置为0
     */
    @Override
    public int updateAllFileBlockCurrentDownloadSizeTo0(String downLoadUrl){
        int result = -1;
        if (!checkDownloadUrl(downLoadUrl)) {
            return result;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("current_download_size", 0);
            String whereClause = "download_url = ?";
            String[] whereArgs = new String[] {trim(downLoadUrl)};
            // Returns the number of block rows reset, which can be 0 when the URL has no blocks.
            result = getDatabase().update("t_file_block", values, whereClause,whereArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return result;
    }
}
