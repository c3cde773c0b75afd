package com.renledex.game7724.hezi.database.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.game7724.hezi.database.SQLiteManager;
import com.renledex.game7724.hezi.utils.FileUtil;

/**
 * Base of the DAOs: the shared database, cursor closing and download URL checks.
 */
public abstract class ABaseDao {
    private SQLiteManager mSQLiteManager;

    public ABaseDao(Context context) {
        mSQLiteManager = SQLiteManager.getInstance(context);
    }

    /**
     * The shared handle. Each call counts as one more user of it, so it stays open until
     * DBApi.closeDatabase.
     */
    protected SQLiteDatabase getDatabase() {
        return mSQLiteManager.getDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Null comes back as "".
     */
    protected String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Only http and https URLs are stored.
     */
    protected boolean checkDownloadUrl(String downLoadUrl) {
        return FileUtil.checkDownloadUrlValid(downLoadUrl);
    }
}
