package com.renledex.providers.downloads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.renledex.game7724.hezi.utils.FileUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads table. Woken by the provider, it starts a transfer for every row that should
 * run (pending or running, control run, not deleted), pauses the transfers whose rows were paused,
 * deleted or removed, and while transfers run it writes their progress into the rows every
 * PROGRESS_INTERVAL ms and shows it in a notification. A finished transfer leaves the row
 * successful, paused or failed, and success or failure is broadcast to the row's
 * notificationclass. While transfers run the service is in the foreground; it stops itself when
 * no transfer is left.
 */
public class DownloadService extends Service {

    private static final long PROGRESS_INTERVAL = 500;
    private static final String CHANNEL_ID = "downloads";

    private HandlerThread mUpdateThread;
    private Handler mUpdateHandler;
    private ExecutorService mExecutor;
    private NotificationManager mNotifManager;
    /** 正在传输的下载, keyed by row id; touched only on the update thread */
    private final Map<Long, DownloadThread> mDownloads = new HashMap<Long, DownloadThread>();
    private volatile int mLastStartId;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            updateDownloads();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUpdateThread = new HandlerThread("DownloadService");
        mUpdateThread.start();
        mUpdateHandler = new Handler(mUpdateThread.getLooper());
        mExecutor = Executors.newCachedThreadPool();
        mNotifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            mNotifManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        mUpdateHandler.post(mUpdate);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mUpdateHandler.removeCallbacksAndMessages(null);
        mUpdateThread.quit();
        for (DownloadThread thread : mDownloads.values()) {
            thread.pause();
            mNotifManager.cancel((int) thread.mId);
        }
        mDownloads.clear();
        mExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Called on a download thread when its transfer has ended; the row is written on the update
     * thread.
     */
    void onDownloadFinished(final DownloadThread thread, final int status, final long currentBytes) {
        mUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloads.remove(thread.mId);
                mNotifManager.cancel((int) thread.mId);
                ContentValues values = new ContentValues();
                values.put(Downloads.COLUMN_CURRENT_BYTES, currentBytes);
                values.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
                if (thread.getMimeType() != null) {
                    values.put(Downloads.COLUMN_MIME_TYPE, thread.getMimeType());
                }
                if (status == Downloads.STATUS_SUCCESS) {
                    values.put(Downloads.COLUMN_TOTAL_BYTES, currentBytes);
                    values.put(Downloads.COLUMN_STATUS, status);
                    if (updateRow(thread.mId, values) > 0) {
                        notifyDownloadCompleted(thread);
                    }
                } else if (status == Downloads.STATUS_PAUSED_BY_APP) {
                    // The row already says paused, or it was resumed or removed meanwhile.
                    updateRow(thread.mId, values);
                } else {
                    values.put(Downloads.COLUMN_STATUS, status);
                    if (updateRunningRow(thread.mId, values) > 0) {
                        notifyDownloadCompleted(thread);
                    }
                }
                updateDownloads();
            }
        });
    }

    private void updateDownloads() {
        mUpdateHandler.removeCallbacks(mUpdate);
        Set<Long> ids = new HashSet<Long>();
        Cursor cursor = getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID));
                    ids.add(id);
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_STATUS));
                    boolean run = (status == Downloads.STATUS_PENDING || status == Downloads.STATUS_RUNNING)
                            && cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_CONTROL)) == Downloads.CONTROL_RUN
                            && cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_DELETED)) != 1;
                    DownloadThread thread = mDownloads.get(id);
                    if (thread == null) {
                        if (run) {
                            startDownload(cursor, id);
                        }
                    } else if (!run) {
                        thread.pause();
                    } else if (!thread.isPaused()) {
                        updateProgress(cursor, thread, status);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        for (DownloadThread thread : mDownloads.values()) {
            if (!ids.contains(thread.mId)) {
                thread.pause();
            }
        }
        if (mDownloads.isEmpty()) {
            stopForeground(true);
            stopSelfResult(mLastStartId);
        } else {
            mUpdateHandler.postDelayed(mUpdate, PROGRESS_INTERVAL);
        }
    }

    /**
     * A row that shows no bytes yet (new, or restarted) is fetched from the start; one with bytes
     * goes on where its transfer stopped.
     */
    private void startDownload(Cursor cursor, long id) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_URI));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(Downloads._DATA));
        String title = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_APP_NAME));
        if (TextUtils.isEmpty(title)) {
            title = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_TITLE));
        }
        long currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.COLUMN_CURRENT_BYTES));
        DownloadThread thread = new DownloadThread(this, mExecutor, id, uri, path, title,
                cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_NOTIFICATION_PACKAGE)),
                cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_NOTIFICATION_CLASS)));
        // The hezi threads fetch only http and https.
        if (!FileUtil.checkDownloadUrlValid(uri)) {
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_BAD_REQUEST);
            values.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
            if (updateRunningRow(id, values) > 0) {
                notifyDownloadCompleted(thread);
            }
            return;
        }
        mDownloads.put(id, thread);
        thread.start(currentBytes == 0);
    }

    private void updateProgress(Cursor cursor, DownloadThread thread, int status) {
        long currentBytes = thread.getCurrentBytes();
        long totalBytes = thread.getTotalBytes();
        ContentValues values = new ContentValues();
        if (status == Downloads.STATUS_PENDING && thread.isStarted()) {
            values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_RUNNING);
        }
        if (currentBytes != cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.COLUMN_CURRENT_BYTES))
                || totalBytes != cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.COLUMN_TOTAL_BYTES))) {
            values.put(Downloads.COLUMN_CURRENT_BYTES, currentBytes);
            values.put(Downloads.COLUMN_TOTAL_BYTES, totalBytes);
        }
        if (values.size() > 0) {
            values.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
            updateRunningRow(thread.mId, values);
        }
        showProgress(thread, currentBytes, totalBytes);
    }

    /**
     * Tapping the notification broadcasts ACTION_NOTIFICATION_CLICKED to the row's package.
     */
    private void showProgress(DownloadThread thread, long currentBytes, long totalBytes) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent intent = new Intent(Downloads.ACTION_NOTIFICATION_CLICKED);
        intent.setPackage(thread.mNotificationPackage);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int progress = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(thread.mTitle)
                .setContentText(progress + "%")
                .setProgress(100, progress, totalBytes <= 0)
                .setOngoing(true)
                .setContentIntent(contentIntent);
        Notification notification = builder.build();
        mNotifManager.notify((int) thread.mId, notification);
        // While transfers run the service stays in the foreground, so that the system does not
        // stop it when the app is in the background; one transfer's notification stands for it.
        if (thread == mDownloads.values().iterator().next()) {
            startForeground((int) thread.mId, notification);
        }
    }

    private void notifyDownloadCompleted(DownloadThread thread) {
        if (TextUtils.isEmpty(thread.mNotificationPackage) || TextUtils.isEmpty(thread.mNotificationClass)) {
            return;
        }
        Intent intent = new Intent(Downloads.ACTION_DOWNLOAD_COMPLETED);
        intent.setClassName(thread.mNotificationPackage, thread.mNotificationClass);
        intent.setData(ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, thread.mId));
        sendBroadcast(intent);
    }

    private int updateRow(long id, ContentValues values) {
        Uri uri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
        return getContentResolver().update(uri, values, null, null);
    }

    /**
     * Writes only while the row is still pending or running, so a pause that came meanwhile
     * stands.
     */
    private int updateRunningRow(long id, ContentValues values) {
        Uri uri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
        return getContentResolver().update(uri, values,
                Downloads.COLUMN_STATUS + " = ? OR " + Downloads.COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(Downloads.STATUS_PENDING), String.valueOf(Downloads.STATUS_RUNNING)});
    }
}
