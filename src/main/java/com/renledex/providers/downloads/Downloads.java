package com.renledex.providers.downloads;

import android.net.Uri;

/**
 * Names shared by the download manager, the provider and the download service: the provider's
 * address, the columns of the downloads table, the raw status values and the broadcast actions.
 */
public final class Downloads {

    public static final String AUTHORITY = "com.renledex.browser.downloads";

    /**
     * Every row of the downloads table; a single row is this uri plus "/" and its _id.
     */
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    /**
     * Sent to notificationpackage/notificationclass when a download succeeds or fails. The data is
     * the row's uri.
     */
    public static final String ACTION_DOWNLOAD_COMPLETED = "com.renledex.browser.intent.action.DOWNLOAD_COMPLETED";

    /**
     * Sent to notificationpackage when the user taps a download notification.
     */
    public static final String ACTION_NOTIFICATION_CLICKED = "com.renledex.browser.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";

    public static final String _ID = "_id";
    public static final String COLUMN_URI = "uri";
    /** 下载文件的本地路径 */
    public static final String _DATA = "_data";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_MIME_TYPE = "mimetype";
    public static final String COLUMN_STATUS = "status";
    /** 0 = run, 1 = paused by the app */
    public static final String COLUMN_CONTROL = "control";
    public static final String COLUMN_NO_INTEGRITY = "no_integrity";
    public static final String COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI = "is_visible_in_downloads_ui";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    /** -1 while the size is unknown */
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";
    public static final String COLUMN_NOTIFICATION_PACKAGE = "notificationpackage";
    public static final String COLUMN_NOTIFICATION_CLASS = "notificationclass";
    public static final String COLUMN_IMG_URL = "imgUrl";
    public static final String COLUMN_APP_NAME = "appName";
    public static final String COLUMN_VERSION_ID = "version_id";
    public static final String COLUMN_GAME_ID = "game_id";

    public static final int CONTROL_RUN = 0;
    public static final int CONTROL_PAUSED = 1;

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_DATA_ERROR = 495;

    private Downloads() {
    }

    /**
     * 4xx and 5xx statuses are errors.
     */
    public static boolean isStatusError(int status) {
        return (status >= 400 && status < 600);
    }
}
