/*
 * Single entry point to the download database. One process-wide instance implements the apk-info,
 * file-block and download-file DAO interfaces and forwards every call unchanged to the matching
 * DAO, built from the first context it was given. It also holds the shared SQLiteManager so
 * callers can force the connection closed through closeDatabase. Results, nulls and failures are
 * whatever the DAOs return or throw; no method here adds checks, caching or transactions.
 */
package com.renledex.game7724.hezi.database;

import android.content.Context;
import android.graphics.Bitmap;

import com.renledex.game7724.hezi.database.dao.IApkInfo;
import com.renledex.game7724.hezi.database.dao.IDownloadFile;
import com.renledex.game7724.hezi.database.dao.IFileBlock;
import com.renledex.game7724.hezi.database.dao.impl.ApkInfoDao;
import com.renledex.game7724.hezi.database.dao.impl.DownloadFileDao;
import com.renledex.game7724.hezi.database.dao.impl.FileBlockDao;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.entity.DownloadStatus;

import java.util.List;

public final class DBApi implements IApkInfo, IFileBlock, IDownloadFile {
	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees a fully
	 * constructed instance.
	 */
	private static volatile DBApi mDBApi;
	private IApkInfo mApkInfoDao;
	private IFileBlock mFileBlockDao;
	private IDownloadFile mDownloadFileDao;
	private SQLiteManager mSQLiteManager;
	
	/**
	 * All three DAOs get the same context, and the manager is the shared process singleton, so
	 * closeDatabase acts on the connection that every SQLiteManager.getInstance caller shares.
	 */
	private DBApi(Context context) {
		mApkInfoDao = new ApkInfoDao(context);
		mFileBlockDao = new FileBlockDao(context);
		mDownloadFileDao = new DownloadFileDao(context);
		mSQLiteManager=SQLiteManager.getInstance(context);
	}
	
	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static DBApi getInstance(Context context) {
		if(mDBApi != null ){
			return mDBApi;
		}else{
			synchronized (DBApi.class) {
				// The second check inside the lock stops two threads that both saw null from
				// building two instances.
				if(mDBApi != null){
					return mDBApi;
				}
				mDBApi = new DBApi(context);
			}
			return mDBApi;
		}
	}
	/**
	 * Drains the manager's open count: each closeDatabase call decrements it, and the connection
	 * closes when the count reaches zero. With three outstanding opens the loop runs three times
	 * and ends once isOpenDb turns false.
	 */
	public void closeDatabase(){
		while(mSQLiteManager.isOpenDb()){
			mSQLiteManager.closeDatabase();
		}
	}
	
	/**
	 * Block lookups, updates and deletes go to the file-block DAO, keyed by download URL plus the
	 * block's start index.
	 */
	@Override
	public long saveFileBlock(FileBlock fileBlock) {
		return mFileBlockDao.saveFileBlock(fileBlock);
	}
	@Override
	public boolean existFileBlock(String downLoadUrl, long startIndex) {
		return mFileBlockDao.existFileBlock(downLoadUrl, startIndex);
	}
	/**
	 * Apk-info calls go to the apk-info DAO, keyed by download URL.
	 */
	@Override
	public long saveApkInfo(ApkInfo apkInfo) {
		return mApkInfoDao.saveApkInfo(apkInfo);
	}
	@Override
	public int deleteFileBlock(String downLoadUrl, long startIndex) {
		return mFileBlockDao.deleteFileBlock(downLoadUrl, startIndex);
	}
	@Override
	public boolean existApkInfo(String downLoadUrl) {
		return mApkInfoDao.existApkInfo(downLoadUrl);
	}
	@Override
	public int deleteFileBlocks(String downLoadUrl) {
		return mFileBlockDao.deleteFileBlocks(downLoadUrl);
	}
	/**
	 * Download-file calls go to the download-file DAO, keyed by download URL.
	 */
	@Override
	public long saveDownloadFile(DownloadFile downloadFile) {
		return mDownloadFileDao.saveDownloadFile(downloadFile);
	}
	@Override
	public int updateFileBlockCurrentDownloadSize(String downLoadUrl,
			long startIndex, int currentDownloadSize) {
		return mFileBlockDao.updateFileBlockCurrentDownloadSize(downLoadUrl, startIndex, currentDownloadSize);
	}
	@Override
	public int updateAllFileBlockCurrentDownloadSizeTo0(String downLoadUrl) {
		return mFileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(downLoadUrl);
	}
	@Override
	public boolean existDownloadFile(String downLoadUrl) {
		return mDownloadFileDao.existDownloadFile(downLoadUrl);
	}
	/**
	 * Two icon overloads take a Bitmap or raw bytes; getAppIcon reads the icon back as bytes.
	 */
	@Override
	public int updateAppIcon(String downLoadUrl, Bitmap icon) {
		return mApkInfoDao.updateAppIcon(downLoadUrl, icon);
	}
	@Override
	public int updateAppIcon(String downLoadUrl, byte[] icon) {
		return mApkInfoDao.updateAppIcon(downLoadUrl, icon);
	}
	@Override
	public int deleteDownloadFile(String downLoadUrl) {
		return mDownloadFileDao.deleteDownloadFile(downLoadUrl);
	}
	@Override
	public byte[] getAppIcon(String downLoadUrl) {
		return mApkInfoDao.getAppIcon(downLoadUrl);
	}
	@Override
	public FileBlock searchFileBlock(String downLoadUrl, long startIndex) {
		return mFileBlockDao.searchFileBlock(downLoadUrl, startIndex);
	}
	@Override
	public int updateDownloadSize(String downLoadUrl, long downloadSize) {
		return mDownloadFileDao.updateDownloadSize(downLoadUrl, downloadSize);
	}
	@Override
	public int updateAppName(String downLoadUrl, String appName) {
		return mApkInfoDao.updateAppName(downLoadUrl, appName);
	}
	@Override
	public int updateApkVersion(String downLoadUrl, String apkversion) {
		return mApkInfoDao.updateApkVersion(downLoadUrl, apkversion);
	}
	@Override
	public long getTotalFileBlockCurrentDownloadSize(String downLoadUrl) {
		return mFileBlockDao.getTotalFileBlockCurrentDownloadSize(downLoadUrl);
	}

	@Override
	public int updateSize(String downLoadUrl, long size) {
		return mDownloadFileDao.updateSize(downLoadUrl, size);
	}

	@Override
	public int updateStatus(String downLoadUrl, DownloadStatus status) {
		return mDownloadFileDao.updateStatus(downLoadUrl, status);
	}
	/**
	 * Takes no URL, so which rows it touches is decided entirely inside the download-file DAO.
	 */
	@Override
	public int updateStatusForing() {
		return mDownloadFileDao.updateStatusForing();
	}
	@Override
	public int updateApkPackageName(String downLoadUrl, String apkPackageName) {
		return mApkInfoDao.updateApkPackageName(downLoadUrl, apkPackageName);
	}
	@Override
	public int updateContentType(String downLoadUrl, String contentType) {
		return mDownloadFileDao.updateContentType(downLoadUrl, contentType);
	}
	@Override
	public List<ApkInfo> getApkInfos() {
		return mApkInfoDao.getApkInfos();
	}
	@Override
	public ApkInfo searchApkInfo(String downLoadUrl) {
		return mApkInfoDao.searchApkInfo(downLoadUrl);
	}
	/**
	 * Passes the enum constant through; ContentEncoding and TransferEncoding each have one
	 * constant, GZIP and CHUNKED.
	 */
	@Override
	public int updateContentEncoding(String downLoadUrl,
			ContentEncoding contentEncoding) {
		return mDownloadFileDao.updateContentEncoding(downLoadUrl, contentEncoding);
	}
	@Override
	public int updateTransferEncoding(String downLoadUrl,
			TransferEncoding transferEncoding) {
		return mDownloadFileDao.updateTransferEncoding(downLoadUrl, transferEncoding);
	}
	/**
	 * Both list methods return the DAO's list as is; whether no rows yields an empty list or null
	 * depends on the DAO.
	 */
	@Override
	public List<DownloadFile> getDownloadFiles() {
		return mDownloadFileDao.getDownloadFiles();
	}
	@Override
	public List<DownloadFile> getDownloadFilesOfDownloading() {
		return mDownloadFileDao.getDownloadFilesOfDownloading();
	}
	@Override
	public DownloadFile searchDownloadFile(String downLoadUrl) {
		return mDownloadFileDao.searchDownloadFile( downLoadUrl);
	}

	
	
}
