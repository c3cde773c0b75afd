package com.renledex.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table of downloads behind Downloads.ALL_DOWNLOADS_CONTENT_URI. Every change is announced on
 * that uri, so the screens' loaders reload. An insert, a change of control or deleted, and a
 * delete wake DownloadService, which starts or stops the transfers to match the rows.
 */
public class DownloadProvider extends ContentProvider {

    private static final String DB_NAME = "downloads.db";
    private static final int DB_VERSION = 1;
    private static final String DB_TABLE = "downloads";

    private static final String DOWNLOAD_LIST_TYPE = "vnd.android.cursor.dir/download";
    private static final String DOWNLOAD_TYPE = "vnd.android.cursor.item/download";

    private static final int ALL_DOWNLOADS = 1;
    private static final int ALL_DOWNLOADS_ID = 2;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(Downloads.AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        sURIMatcher.addURI(Downloads.AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
    }

    private SQLiteOpenHelper mOpenHelper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + DB_TABLE + "("
                    + Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + Downloads.COLUMN_URI + " TEXT,"
                    + Downloads._DATA + " TEXT,"
                    + Downloads.COLUMN_TITLE + " TEXT,"
                    + Downloads.COLUMN_MIME_TYPE + " TEXT,"
                    + Downloads.COLUMN_STATUS + " INTEGER DEFAULT " + Downloads.STATUS_PENDING + ","
                    + Downloads.COLUMN_CONTROL + " INTEGER DEFAULT " + Downloads.CONTROL_RUN + ","
                    + Downloads.COLUMN_NO_INTEGRITY + " INTEGER DEFAULT 0,"
                    + Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI + " INTEGER DEFAULT 1,"
                    + Downloads.COLUMN_DELETED + " INTEGER DEFAULT 0,"
                    + Downloads.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0,"
                    + Downloads.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1,"
                    + Downloads.COLUMN_LAST_MODIFICATION + " INTEGER,"
                    + Downloads.COLUMN_NOTIFICATION_PACKAGE + " TEXT,"
                    + Downloads.COLUMN_NOTIFICATION_CLASS + " TEXT,"
                    + Downloads.COLUMN_IMG_URL + " TEXT,"
                    + Downloads.COLUMN_APP_NAME + " TEXT,"
                    + Downloads.COLUMN_VERSION_ID + " INTEGER DEFAULT 0,"
                    + Downloads.COLUMN_GAME_ID + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case ALL_DOWNLOADS:
                return DOWNLOAD_LIST_TYPE;
            case ALL_DOWNLOADS_ID:
                return DOWNLOAD_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlSelection where = getWhere(uri, selection, selectionArgs);
        Cursor cursor = mOpenHelper.getReadableDatabase().query(DB_TABLE, projection, where.selection,
                where.args, null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), Downloads.ALL_DOWNLOADS_CONTENT_URI);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sURIMatcher.match(uri) != ALL_DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        ContentValues filteredValues = new ContentValues(values);
        if (!filteredValues.containsKey(Downloads.COLUMN_LAST_MODIFICATION)) {
            filteredValues.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        }
        long rowID = mOpenHelper.getWritableDatabase().insert(DB_TABLE, null, filteredValues);
        if (rowID == -1) {
            return null;
        }
        notifyChange();
        startDownloadService();
        return ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, rowID);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlSelection where = getWhere(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().update(DB_TABLE, values, where.selection, where.args);
        if (count > 0) {
            notifyChange();
            // The service's own progress writes carry neither column, so they do not wake it.
            if (values.containsKey(Downloads.COLUMN_CONTROL) || values.containsKey(Downloads.COLUMN_DELETED)) {
                startDownloadService();
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlSelection where = getWhere(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().delete(DB_TABLE, where.selection, where.args);
        if (count > 0) {
            notifyChange();
            startDownloadService();
        }
        return count;
    }

    /**
     * A row uri adds "_id = ?" to the caller's selection, and the id goes in as the first argument.
     */
    private SqlSelection getWhere(Uri uri, String selection, String[] selectionArgs) {
        SqlSelection where = new SqlSelection();
        switch (sURIMatcher.match(uri)) {
            case ALL_DOWNLOADS:
                where.selection = selection;
                where.args = selectionArgs;
                break;
            case ALL_DOWNLOADS_ID:
                String id = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(selection)) {
                    where.selection = Downloads._ID + " = ?";
                    where.args = new String[]{id};
                } else {
                    where.selection = Downloads._ID + " = ? AND (" + selection + ")";
                    int argCount = selectionArgs == null ? 0 : selectionArgs.length;
                    where.args = new String[argCount + 1];
                    where.args[0] = id;
                    for (int i = 0; i < argCount; i++) {
                        where.args[i + 1] = selectionArgs[i];
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return where;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Downloads.ALL_DOWNLOADS_CONTENT_URI, null);
    }

    private void startDownloadService() {
        Context context = getContext();
        context.startService(new Intent(context, DownloadService.class));
    }

    private static class SqlSelection {
        String selection;
        String[] args;
    }
}
