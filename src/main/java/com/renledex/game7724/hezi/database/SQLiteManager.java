/*
 * Owns one SQLiteOpenHelper for the app database and hands out a shared writable connection with
 * reference counting. getDatabase opens the connection on the first outstanding request, and
 * closeDatabase closes it when the count drops back to zero, so each getDatabase call needs a
 * matching closeDatabase. On creation the helper builds the download-file, file-block and apk-info
 * tables from the SQL those table classes produce.
 */
package com.renledex.game7724.hezi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class SQLiteManager {
	private static volatile SQLiteManager instance = null;
	private final String TAG = getClass().getSimpleName();
	private SQLiteDatabase mDatabase;
	private AtomicInteger mOpenCounter;
	private SQLiteHelper sqLiteHelper;
	private final String DATABASE_NAME = "heizhi.db";
	private final String DIR_DB="hezhi/db";
	private SQLiteManager(){
		mOpenCounter=new AtomicInteger();
	}
	/**
	 * This public constructor builds a separate manager with its own counter and helper, apart
	 * from the shared instance.
	 */
	public SQLiteManager(Context context){
		mOpenCounter=new AtomicInteger();
		sqLiteHelper = new SQLiteHelper(context, getDbName(context));
	}
	/**
	 * Double-checked creation; the context given on the first call fixes the database path for the
	 * process.
	 */
	public static SQLiteManager getInstance(Context context) {
		if(instance !=null){
			return instance;
		}else {
			synchronized (SQLiteManager.class) {
				if(instance == null){
					instance  = new SQLiteManager(context);
				}
			}
			return instance;
		}
	}
	public synchronized SQLiteDatabase getDatabase(){
		// Going from 0 to 1 opens the connection. For example, two callers take the count to 2 and
		// get the same object, and only the second closeDatabase (2 to 1 to 0) closes it.
		if(mOpenCounter.incrementAndGet()==1){
			mDatabase = sqLiteHelper.getWritableDatabase();
		}
		return mDatabase;
	}
	public synchronized void closeDatabase(){
		if(mOpenCounter.decrementAndGet()==0){
			if(mDatabase!=null&&mDatabase.isOpen())
				mDatabase.close();
		}
	}
	/**
	 * Reports only the connection state, not the counter; DBApi.closeDatabase loops on it.
	 */
	public boolean isOpenDb(){
		return mDatabase!=null&&mDatabase.isOpen();
	}
	
	private String getDbName(Context context){
		// With external storage mounted, the database is an absolute path under hezhi/db in the
		// app's private files, out of other apps' reach. Otherwise the bare name places it in the
		// app's private database directory.
		boolean sd_card_exist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sd_card_exist){
			File sdPath = new File(context.getApplicationContext().getFilesDir(), DIR_DB);
			if(!sdPath.exists())
				sdPath.mkdirs();
			LogHelper.e("getDbName", "======="+sdPath.exists()+" "+sdPath.getAbsolutePath());
			File dbDir=new File(sdPath,DATABASE_NAME);
			return dbDir.getAbsolutePath();
		}else{
			LogHelper.e("getDbName", "======="+DATABASE_NAME);
			return DATABASE_NAME;
		}
		
	}
	private class SQLiteHelper extends SQLiteOpenHelper{
		private final static int DATABASE_VERSION = 1;
		private SQLiteHelper(Context context,String dbName) {
			// Passes the application context rather than the context handed in.
			super(context.getApplicationContext(),dbName, null, DATABASE_VERSION); 
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			if(!db.isReadOnly()){  
				db.execSQL("PRAGMA foreign_keys=ON;");  
			}  
			String downloadFile=new DownloadFile().getCreateSql();
			db.execSQL(downloadFile);
			LogHelper.e(TAG, downloadFile);
			String fileBlock=new FileBlock().getCreateSql();
			db.execSQL(fileBlock);
			LogHelper.e(TAG, fileBlock);
			String apkInfo=new ApkInfo().getCreateSql();
			db.execSQL(apkInfo);
			LogHelper.e(TAG, apkInfo);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
