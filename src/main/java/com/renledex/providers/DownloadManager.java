package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renledex.providers.downloads.Downloads;

import java.io.File;

/**
 * Client of the downloads provider: queues downloads and pauses, resumes, restarts and removes
 * them by row id. The provider wakes the download service on each of these changes.
 */
public class DownloadManager {

    /**
     * The columns a Query asks for.
     */
    public static final String[] UNDERLYING_COLUMNS = new String[]{
            Downloads._ID,
            Downloads.COLUMN_TITLE,
            Downloads.COLUMN_STATUS,
            Downloads.COLUMN_LAST_MODIFICATION,
            Downloads.COLUMN_CURRENT_BYTES,
            Downloads.COLUMN_TOTAL_BYTES,
            Downloads._DATA,
            Downloads.COLUMN_MIME_TYPE,
            Downloads.COLUMN_IMG_URL,
            Downloads.COLUMN_APP_NAME,
            Downloads.COLUMN_VERSION_ID,
            Downloads.COLUMN_GAME_ID
    };

    private ContentResolver mResolver;
    private String mPackageName;
    /** 下载结束后通知的广播接收者 */
    private String mNotifyClass;
    private String mImgUrl;
    private String mAppName;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    /**
     * Downloads queued by this manager carry imgUrl and appName, and their end is broadcast to
     * notifyClass in packageName.
     */
    public DownloadManager(ContentResolver resolver, String packageName, String notifyClass, String imgUrl,
            String appName) {
        this(resolver, packageName);
        mNotifyClass = notifyClass;
        mImgUrl = imgUrl;
        mAppName = appName;
    }

    /**
     * Adds the download as a pending row and returns its id.
     */
    public long enqueue(Request request) {
        ContentValues values = request.toContentValues();
        values.put(Downloads.COLUMN_NOTIFICATION_PACKAGE, mPackageName);
        values.put(Downloads.COLUMN_NOTIFICATION_CLASS, mNotifyClass);
        values.put(Downloads.COLUMN_IMG_URL, mImgUrl);
        values.put(Downloads.COLUMN_APP_NAME, mAppName);
        Uri downloadUri = mResolver.insert(Downloads.ALL_DOWNLOADS_CONTENT_URI, values);
        return ContentUris.parseId(downloadUri);
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PAUSED_BY_APP);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_PAUSED);
        mResolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * 继续下载, from the bytes already fetched.
     */
    public void resumeDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        mResolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * 重新下载: the row goes back to no bytes, so the file is fetched from the start.
     */
    public void restartDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
        values.put(Downloads.COLUMN_TOTAL_BYTES, -1);
        mResolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * Hides the row from the download lists; a running transfer of it stops.
     */
    public void markRowDeleted(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_DELETED, 1);
        mResolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * Deletes the row; a running transfer of it stops. A downloaded file stays where it is.
     */
    public int remove(long id) {
        return mResolver.delete(getDownloadUri(id), null, null);
    }

    private Uri getDownloadUri(long id) {
        return ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
    }

    /**
     * Reads the rows that are not marked deleted, newest change first.
     */
    public static class Query {

        Cursor runQuery(ContentResolver resolver, String[] projection, Uri baseUri) {
            return resolver.query(baseUri, projection, Downloads.COLUMN_DELETED + " != ?", new String[]{"1"},
                    Downloads.COLUMN_LAST_MODIFICATION + " DESC");
        }
    }

    /**
     * One download to queue: the uri to fetch and the file to write it to.
     */
    public static class Request {
        private Uri mUri;
        private String mDestination;
        private String mTitle;
        private int mVersionId;
        private String mGameId;

        public Request(Uri uri) {
            mUri = uri;
        }

        /**
         * dirPath is an absolute directory; the file is dirPath/fileName, and fileName is also the
         * row's title.
         */
        public Request setDestinationInExternalDir(String dirPath, String fileName) {
            mDestination = new File(dirPath, fileName).getAbsolutePath();
            mTitle = fileName;
            return this;
        }

        /**
         * 下载游戏的类型（版本）
         */
        public Request setVersionId(int versionId) {
            mVersionId = versionId;
            return this;
        }

        public Request setGameId(String gameId) {
            mGameId = gameId;
            return this;
        }

        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_URI, mUri.toString());
            values.put(Downloads._DATA, mDestination);
            values.put(Downloads.COLUMN_TITLE, mTitle);
            values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
            values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
            values.put(Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI, 1);
            values.put(Downloads.COLUMN_DELETED, 0);
            values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
            values.put(Downloads.COLUMN_TOTAL_BYTES, -1);
            values.put(Downloads.COLUMN_VERSION_ID, mVersionId);
            values.put(Downloads.COLUMN_GAME_ID, mGameId);
            return values;
        }
    }
}
