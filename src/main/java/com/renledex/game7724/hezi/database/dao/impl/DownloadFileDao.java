/*
 * Stores and reads download records in the t_download_file table, one row per download URL, and
 * keeps their per-block progress rows in t_file_block in step with them. Writes are refused with
 * -1 or false when the URL fails checkDownloadUrl or a value is missing, and database exceptions
 * are logged and swallowed rather than thrown. The read methods do not trust the stored
 * download_size. They recompute it from the matching block rows, or zero both the record and its
 * blocks when the downloaded file is gone from disk, so callers always see progress that matches
 * the local file.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.database.dao.IDownloadFile;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;
import com.renledex.game7724.hezi.utils.ObjectPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileDao extends ABaseDao implements IDownloadFile {
	private final String TAG = DownloadFileDao.class.getSimpleName();
	/**
	 * Used only by the read methods, to sum or reset per-block progress; deleteDownloadFile
	 * removes block rows through the database directly instead.
	 */
	private FileBlockDao fileBlockDao;

	public DownloadFileDao(Context context) {
		super(context);
		fileBlockDao = new FileBlockDao(context);
	}

	@Override
	public boolean existDownloadFile(String downLoadUrl) {
		boolean result = false;
		if (checkDownloadUrl(downLoadUrl)) {
			Cursor cursor = null;
			try {
				String selection = "download_url = ?";
				String[] selectionArgs = new String[] {trim(downLoadUrl)};
				cursor = getDatabase().query("t_download_file", null, selection, selectionArgs, null, null, null);
				// The early return still runs the finally block, so the cursor is closed on both
				// the match and no-match paths; an exception leaves the result false.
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
	public long saveDownloadFile(DownloadFile downloadFile) {
		long result = -1;
		// The URL acts as a unique key: a second save for an existing URL inserts nothing and
		// returns -1, just as a null record or a rejected URL does.
		if (downloadFile != null && checkDownloadUrl(downloadFile.getDownloadUrl())
				&& !existDownloadFile(downloadFile.getDownloadUrl())) {
			ContentValues values = downloadFile.getValues();
			try {
				// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
				result = getDatabase().insert("t_download_file", null, values);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}

		return result;
	}

	@Override
	public int deleteDownloadFile(String downLoadUrl) {
		int result = -1;
		if (!checkDownloadUrl(downLoadUrl)) {
			return result;
		}
		try {
			String selection = "download_url = ?";
			String[] selectionArgs = new String[] {trim(downLoadUrl)};
			result = getDatabase().delete("t_download_file", selection, selectionArgs);
			// Block rows are removed only when a download row was actually deleted, so a URL with
			// no record leaves t_file_block untouched; the result counts download rows only.
			if (result > 0) {
				getDatabase().delete("t_file_block", "download_url = ?",
						new String[] {trim(downLoadUrl)});
			}
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		}
		return result;
	}

	@Override
	public int updateDownloadSize(String downLoadUrl, long downLoadSize) {
		int result = -1;
		// Sizes below 1 are rejected, so this method cannot reset download_size to 0.
		if (checkDownloadUrl(downLoadUrl) && downLoadSize >= 1) {
			ContentValues values = null;
			try {
				values = ObjectPoolUtil.getContentValues();
				values.put("download_size", downLoadSize);
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			} finally {
				// The pooled ContentValues is handed back in finally, so it is returned even when
				// the update throws; it must not be used after this point.
				ObjectPoolUtil.recoveryContentValues(values);
			}
		}
		return result;
	}

	@Override
	public int updateSize(String downLoadUrl, long size) {
		int result = -1;
		if (checkDownloadUrl(downLoadUrl) && size >= 1) {
			try {
				ContentValues values = new ContentValues();
				values.put("size", size);
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}
		return result;
	}

	@Override
	public int updateStatus(String downLoadUrl, DownloadStatus downloadStatus) {
		int result = -1;
		if (checkDownloadUrl(downLoadUrl) && downloadStatus != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("status", downloadStatus.getId());
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}
		return result;
	}

	@Override
	public int updateStatusForing() {
		int result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("status", DownloadStatus.DOWNLOAD_NONE.getId());
			String whereClause = "status = ?";
			// Selection arguments are strings, so the status id is turned into text before it is
			// bound.
			String[] whereArgs = new String[] {DownloadStatus.DOWNLOAD_ING.getId() + ""};
			result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		}
		return result;
	}

	@Override
	public int updateContentType(String downLoadUrl, String contentType) {
		int result = -1;
		// Blank or whitespace-only content types are refused with -1; a valid value is stored as
		// given, without trimming.
		if (checkDownloadUrl(downLoadUrl) && contentType != null && !contentType.trim().isEmpty()) {
			try {
				ContentValues values = new ContentValues();
				values.put("content_type", contentType);
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}
		return result;
	}

	@Override
	public int updateContentEncoding(String downLoadUrl, ContentEncoding contentEncoding) {
		int result = -1;
		if (checkDownloadUrl(downLoadUrl) && contentEncoding != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("content_encoding", contentEncoding.getEncoding());
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}
		return result;
	}

	@Override
	public int updateTransferEncoding(String downLoadUrl, TransferEncoding transferEncoding) {
		int result = -1;
		if (checkDownloadUrl(downLoadUrl) && transferEncoding != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("transfer_encoding", transferEncoding.getEncoding());
				String whereClause = "download_url = ?";
				String[] whereArgs = new String[] {trim(downLoadUrl)};
				result = getDatabase().update("t_download_file", values, whereClause, whereArgs);
			} catch (Exception e) {
				LogHelper.w(TAG, e);
			}
		}
		return result;
	}

	@Override
	public List<DownloadFile> getDownloadFiles() {
		List<DownloadFile> downloadFiles = new ArrayList<DownloadFile>();
		DownloadFile downloadFile = null;
		Cursor cursor = null;
		try {
			cursor = getDatabase().query("t_download_file", null, null, null, null, null, null);
			if (cursor != null) {
				// On an empty cursor moveToFirst leaves it after the last row, so the loop body
				// never runs and an empty list is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					downloadFile = new DownloadFile();
					// Rows that setValue cannot read are skipped silently instead of being added
					// half-filled.
					if (downloadFile.setValue(cursor)) {
						// If the local file is missing, progress is zeroed both in the returned
						// object and in every block row; otherwise it is the sum of the block
						// sizes, e.g. blocks at 100, 250 and 0 give 350.
						if(!FileUtil.getDownloadFile(downloadFile.getDownloadUrl()).exists()){
							downloadFile.setDownLoadSize(0);
							fileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(downloadFile.getDownloadUrl());
						}else {
							downloadFile.setDownLoadSize(fileBlockDao.getTotalFileBlockCurrentDownloadSize(downloadFile.getDownloadUrl()));
						}
						downloadFiles.add(downloadFile);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		} finally {
			closeCursor(cursor);
		}
		return downloadFiles;
	}


	@Override
	public List<DownloadFile> getDownloadFilesOfDownloading() {
		List<DownloadFile> downloadFiles = new ArrayList<DownloadFile>();
		DownloadFile downloadFile = null;
		Cursor cursor = null;
		try {
			String selection = "status = ?";
			String[] selectionArgs = new String[]{DownloadStatus.DOWNLOAD_ING.getId()+""};
			cursor = getDatabase().query("t_download_file", null, selection, selectionArgs, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					downloadFile = new DownloadFile();
					if (downloadFile.setValue(cursor)) {
						if(!FileUtil.getDownloadFile(downloadFile.getDownloadUrl()).exists()){
							downloadFile.setDownLoadSize(0);
							fileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(downloadFile.getDownloadUrl());
						}else {
							downloadFile.setDownLoadSize(fileBlockDao.getTotalFileBlockCurrentDownloadSize(downloadFile.getDownloadUrl()));
						}
						downloadFiles.add(downloadFile);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		} finally {
			closeCursor(cursor);
		}
		return downloadFiles;
	}

	@Override
	public DownloadFile searchDownloadFile(String downLoadUrl) {
		DownloadFile downloadFile = null;
		Cursor cursor = null;
		try {
			String selection = "download_url = ?";
			String[] selectionArgs = new String[] {trim(downLoadUrl)};
			cursor = getDatabase().query("t_download_file", null, selection, selectionArgs, null, null, null);
			// Only the first matching row is read; with no match, or when setValue fails, null is
			// returned.
			if (cursor != null && cursor.moveToFirst()) {
				downloadFile = new DownloadFile();
				if (!downloadFile.setValue(cursor)) {
					downloadFile = null;
				}
				if (downloadFile != null) {
					// Same rule as the list methods: a missing local file resets progress to 0,
					// otherwise progress is the block total.
					if(!FileUtil.getDownloadFile(downLoadUrl).exists()){
						downloadFile.setDownLoadSize(0);
						fileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(downloadFile.getDownloadUrl());
					}else {
						downloadFile.setDownLoadSize(fileBlockDao.getTotalFileBlockCurrentDownloadSize(downLoadUrl));
					}
				}
			}
		} catch (Exception e) {
			LogHelper.w(TAG, e);
		} finally {
			closeCursor(cursor);
		}
		return downloadFile;
	}
}
