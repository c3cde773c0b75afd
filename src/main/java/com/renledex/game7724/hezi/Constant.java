/*
 * Holds shared string keys, paths and broadcast action names used between the download SDK, its
 * service and the UI. All download actions share a prefix built from DownloadService's class name,
 * so the action strings follow the class if it is renamed or moved.
 */
package com.renledex.game7724.hezi;

import com.renledex.game7724.hezi.service.DownloadService;

public final class Constant {
    public static final String CODE_DEFAULT = "0_-1";
    public static final String PREFIX_CODE_CLIENT = "0_";
    public static final String PREFIX_CODE_SERVER = "1_";

    public static final String THREAD_ID = "threadId";
    public static final String GROUP_ID = "groupId";
    /**
     * These paths are relative, with no leading slash; callers decide which root they are resolved
     * against.
     */
    public static final String COOKIES_PATH = "hezhi/config/cookies.txt";
    public static final String DIR_DOWNLOAD = "hezhi/download";
    public static final String APK_INFO = "apkInfo";


    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String DOWNLOAD_BUTTON_OPT_START  = "download_button_opt_start";
    public static final String DOWNLOAD_BUTTON_OPT_PAUSE  = "download_button_opt_pause";


    /**
     * Request code for a file-chooser activity result.
     */
    public static final int REQUEST_CODE_CHOICE_FILE = 100001;

    // DownloadService
    private static final String ACTION_DOWNLOAD_SERVICE = "action_" +
            DownloadService.class.getName() + "_";
    /**
     * Example: this becomes "action_com.renledex.game7724.hezi.service.DownloadService_start".
     */
    public static final String ACTION_DOWNLOAD_SERVICE_START = ACTION_DOWNLOAD_SERVICE
            + "start";
    public static final String ACTION_DOWNLOAD_SERVICE_PAUSE = ACTION_DOWNLOAD_SERVICE
            + "pause";
    public static final String ACTION_DOWNLOAD_SERVICE_CANCEL = ACTION_DOWNLOAD_SERVICE
            + "cancel";
    public static final String ACTION_DOWNLOAD_SERVICE_RELEASE = ACTION_DOWNLOAD_SERVICE
            + "release";
    public static final String ACTION_DOWNLOAD_SERVICE_SUBMIT = ACTION_DOWNLOAD_SERVICE
            + "submit";
    /**
     * These append a full "action_..." suffix to the prefix, so the resulting string contains
     * "action_" twice.
     */
    public static final String ACTION_BUTTON_FEEDBACK_START = ACTION_DOWNLOAD_SERVICE
            + "action_button_feedback_start";
    public static final String ACTION_BUTTON_FEEDBACK_PAUSE = ACTION_DOWNLOAD_SERVICE
            + "action_button_feedback_pause";


}
