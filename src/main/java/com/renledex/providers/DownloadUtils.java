/*
 * Static helpers around the download content provider at Downloads.ALL_DOWNLOADS_CONTENT_URI. They
 * enqueue requests through DownloadManager, read rows into DownLoadBean or into a progress or
 * status value, pause active downloads, and delete rows and their files. translateStatus turns raw
 * provider codes into the buckets 1, 2, 4, 8 and 16. Other methods compare against those buckets:
 * pauseDownload checks 1 and 2, and deleteDownload checks 8 and 16. Lookups by game_id read only
 * the first matching row.
 */
package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;

import com.renledex.providers.downloads.Downloads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {
    public static final Uri URI = Downloads.ALL_DOWNLOADS_CONTENT_URI;
    /**
     * Visible, not-deleted rows that have not succeeded; SELECTION2 below is the same filter
     * restricted to succeeded rows.
     */
    public final static String SELECTION1 = "is_visible_in_downloads_ui != '0'"
            + " AND " + "deleted != '1'" + " AND " + "status != '"
            + Downloads.STATUS_SUCCESS + "'";

    public final static String SELECTION2 = "is_visible_in_downloads_ui != '0'"
            + " AND " + "deleted != '1'" + " AND " + "status = '"
            + Downloads.STATUS_SUCCESS + "'";

    /**
     * Newest rows first, since _id grows with each insert.
     */
    public final static String SORT_ORDER = "_id DESC";

    /**
     * Appended to the public Downloads directory path by createDownloadDir.
     */
    private static final String DOWNLOADS_SUB_DIRECTORY = "/hezi/";

    /**
     * 状态转换
     */
    public static int translateStatus(int status) {
        // Maps raw codes to buckets: pending gives 1, running gives 2, and paused-by-app plus
        // codes 194–196 all give 4. Success gives 8. Every other code falls to the default and
        // returns 16; the assert there runs only when assertions are enabled.
        switch (status) {
            case Downloads.STATUS_PENDING:
                return 1;
            case Downloads.STATUS_RUNNING:
                return 2;
            case Downloads.STATUS_PAUSED_BY_APP:
            case 194:
            case 195:
            case 196:
                return 4;
            case Downloads.STATUS_SUCCESS:
                return 8;
            default:
                assert Downloads.isStatusError(status);
                return 16;
        }
    }

    public static long getErrorCode(int status) {
        // Codes 400–487 and 500–599 pass through unchanged, so 404 returns 404; 488–499 map to the
        // 1000-series codes below, and any other value returns 1000.
        if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
            return status;
        }
        switch (status) {
            case 488:
                return 1009L;
            case 489:
                return 1008L;
            case Downloads.STATUS_FILE_ERROR:
                return 1001L;
            case 493:
            case 494:
                return 1002L;
            case Downloads.STATUS_HTTP_DATA_ERROR:
                return 1004L;
            case 497:
                return 1005L;
            case 498:
                return 1006L;
            case 499:
                return 1007L;
            default:
                return 1000L;
        }
    }

    /**
     * 在sdcard上创建下载目录
     */
    public static void createDownloadDir() {
        File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(sdCard.getAbsolutePath() + DOWNLOADS_SUB_DIRECTORY);
        // The mkdirs result is ignored; an existing directory is left as is.
        dir.mkdirs();
    }

    /**
     * 启动下载
     */
    public static void download(Context context, String url, String path, String title, String cls, String img, String appNmae,
            int versionId, String gameId) {
        // Any failure, such as a malformed URL, is printed and swallowed, so the caller gets no
        // signal that nothing was enqueued.
        try {
            Uri uri = Uri.parse(url);
            com.renledex.providers.DownloadManager.Request request = new com.renledex.providers.DownloadManager.Request(uri);
            request.setDestinationInExternalDir(path, title);
            request.setVersionId(versionId);
            request.setGameId(gameId);

            // A new manager is built per call so that cls, img and appNmae travel with this one
            // request.
            com.renledex.providers.DownloadManager mgr = new com.renledex.providers.DownloadManager(context.getContentResolver(),
                    context.getPackageName(), cls, img, appNmae);
            mgr.enqueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks a row up by its _id; returns null when no row matches. The cursor is used without a
     * null check, unlike the Uri-based overload.
     */
    public static DownLoadBean queryDownloadInfo(Context context, long downloadid) {
        String selection = "_id = ?";
        Cursor cur = context.getContentResolver().query(URI, null, selection, new String[] { String.valueOf(downloadid) },
                null);
        DownLoadBean downLoadBean = null;
        if (cur.moveToFirst()) {
            downLoadBean = new DownLoadBean();
            downLoadBean
                    .setStates(DownloadUtils.translateStatus(cur.getInt(cur.getColumnIndex("status"))));
            downLoadBean.setTitle(cur.getString(cur.getColumnIndex("title")));
            downLoadBean.setGameId(cur.getString(cur.getColumnIndex("game_id")));
            downLoadBean.setVersionId(cur.getInt(cur.getColumnIndex("version_id")));
            // _data holds the local file path of the download.
            downLoadBean.setPath(cur.getString(cur.getColumnIndex("_data")));
            downLoadBean.setMimeType(cur.getString(cur.getColumnIndex("mimetype")));
        }
        cur.close();
        return downLoadBean;
    }

    /**
     * Returns the percentage done for the first row with this game_id, -1 when no row matches, and
     * 0 when total_bytes is unknown (0 or less).
     */
    public static int queryDownloadProgress(Context context, String gameId) {
        String selection = "game_id = ?";
        Cursor cur = context.getContentResolver().query(URI, null, selection, new String[] { gameId }, null);
        int progress = -1;
        if (cur.moveToFirst()) {
            long curBytes = cur.getLong(cur.getColumnIndex("current_bytes"));
            long totalBytes = cur.getLong(cur.getColumnIndex("total_bytes"));
            // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
            // 25.
            progress = totalBytes > 0 ? (int) (curBytes * 100 / totalBytes) : 0;
        }
        cur.close();
        return progress;
    }

    /**
     * Returns the raw provider status code, not the translateStatus bucket, or -1 when no row has
     * this game_id.
     */
    public static int queryDownloadState(Context context, String gameId) {
        String selection = "game_id = ?";
        Cursor cur = context.getContentResolver().query(URI, null, selection, new String[] { gameId }, null);
        int stauts = -1;
        if (cur.moveToFirst()) {
            stauts = cur.getInt(cur.getColumnIndex("status"));
        }
        cur.close();
        return stauts;
    }

    /**
     * 根据下载的uri来进行下载信息的查询
     */
    @SuppressWarnings("deprecation")
	public static DownLoadBean queryDownloadInfo(Context context, Uri uri) {
        // Reads the single row behind a specific download Uri; unlike the id overload, it also
        // fills the raw status and imgUrl and tolerates a null cursor.
        DownLoadBean downLoadBean = null;
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                downLoadBean = new DownLoadBean();
                downLoadBean.setOr_states((cur.getInt(cur.getColumnIndex("status"))));
                downLoadBean
                        .setStates(DownloadUtils.translateStatus(cur.getInt(cur.getColumnIndex("status"))));
                downLoadBean.setTitle(cur.getString(cur.getColumnIndex("title")));
                downLoadBean.setVersionId(cur.getInt(cur.getColumnIndex("version_id")));
                downLoadBean.setGameId(cur.getString(cur.getColumnIndex("game_id")));
                downLoadBean.setImgUrl(cur.getString(cur.getColumnIndex("imgUrl")));
                downLoadBean.setPath(cur.getString(cur.getColumnIndex("_data")));
                downLoadBean.setMimeType(cur.getString(cur.getColumnIndex("mimetype")));
            }
            cur.close();
        }
        return downLoadBean;
    }

    /**
     * The caller's cursor must already sit on the row to delete; this method reads from it but
     * does not close it.
     */
    public static void deleteDownload(Context context, Cursor cur) {
        try {
            DownloadManager dm = new DownloadManager(context.getContentResolver(), context.getPackageName());
            long id = cur.getLong(cur.getColumnIndex("_id"));
            String data = cur.getString(cur.getColumnIndex("_data"));
            int stutas = DownloadUtils.translateStatus(cur.getInt(cur.getColumnIndex("status")));
            // 8 = successful, 16 = failed
            boolean isFinishedDownload = (stutas == 8 || stutas == 16);
            String path = cur.getString(cur.getColumnIndex("_data"));
            // Only finished downloads (bucket 8 or 16) whose path lies under the external storage
            // root are marked deleted; remove runs for every row either way.
            if (path != null && isFinishedDownload) {
                Uri fromFile = Uri.parse(path);
                String absolutePath = fromFile.getPath();
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                if (absolutePath.startsWith(rootPath)) {
                    dm.markRowDeleted(id);
                }
            }

            dm.remove(id);
            // The local file is removed after the row, and only when it still exists.
            File file = new File(data);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //停止所有的下载
    public static void pauseDownload(Context context) {
        // The cursor is also closed in finally, which covers an exception thrown mid-loop.
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            DownloadManager.Query baseQuery = new DownloadManager.Query();
            cursor = baseQuery.runQuery(contentResolver, DownloadManager.UNDERLYING_COLUMNS, URI);
            // collect pending and running downloads
            List<String> ids=new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int status = DownloadUtils.translateStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // 1 is pending and 2 is running, per translateStatus.
                if (status==2 || status==1) {
                	ids.add(String.valueOf(id));
                }
            }
            cursor.close();
            // With no active rows, no update is sent at all.
            if (!ids.isEmpty()) {
            	// Sets paused-by-app status and the paused control flag on every collected row in
            	// one update call.
            	ContentValues values = new ContentValues();
            	values.put("status", Downloads.STATUS_PAUSED_BY_APP);
            	values.put("control", Downloads.CONTROL_PAUSED);
            	values.put("no_integrity", 1);
            	// The where clause has one "?" per id, bound in list order to ids.
            	contentResolver.update(URI, values, getWhereClauseForIds(ids), ids.toArray(new String[0]));
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Builds an OR of "_id = ?" terms; two ids give "(_id = ? OR _id = ? )". An empty list would
     * give "()", which is why pauseDownload skips the update when the list is empty.
     */
    private static String getWhereClauseForIds(List<String> ids) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append("_id");
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        return whereClause.toString();
    }
    /**
     * Calculates the current progress as a percentage.
     */
    public static int calculateProgress(long totalSizeBytes, long currentSizeBytes) {
        long progress = -1;
        // A total of -1 means the size is unknown and reports 0; otherwise, e.g., 300 of 1200
        // bytes gives 30000 / 1200 = 25.
        if (totalSizeBytes == -1) {
            progress = 0;
        } else {
            progress = (currentSizeBytes * 100 / totalSizeBytes);
        }
        return (int) progress;
    }

    public static String calculateSize(Context context, long sizeInBytes) {
        String format = "";
        // Negative sizes, such as an unknown length, produce an empty string instead of a
        // formatted size.
        if (sizeInBytes >= 0) {
            format = Formatter.formatFileSize(context, sizeInBytes);
        }
        return format;
    }
    /**
     * Deletes the download rows whose local file is the given path.
     */
	public static void deleteDownload(Context context, String filePath) {
		// Deletes every row whose _data equals filePath; errors are printed and ignored, and the
		// file itself is not touched.
		try {
			String selection = "_data = ?";
			context.getContentResolver().delete(URI, selection, new String[]{filePath});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
