/*
 * Keeps APK records in table t_apkinfo, matched on download_url, through the database supplied by
 * ABaseDao. It works with its own DownloadFileDao and FileBlockDao: saveApkInfo first makes sure
 * the matching download-file row exists, and the list and single-record reads go through
 * getApkInfo, which attaches that download-file record and drops records whose blocks are fully
 * downloaded but whose file is gone. Database errors are caught and logged, so callers get -1,
 * false, null or a list instead.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.renledex.game7724.hezi.database.dao.IApkInfo;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ApkInfoDao extends ABaseDao implements IApkInfo {
    private final String TAG = ApkInfoDao.class.getSimpleName();

    /**
     * Saves the companion download-file row before an APK insert and supplies it to each record
     * read.
     */
    private DownloadFileDao downloadFileDao;
    /**
     * Used only by getApkInfo, to total the downloaded block sizes for a URL.
     */
    private FileBlockDao fileBlockDao;

    public ApkInfoDao(Context context) {
        super(context);
        downloadFileDao = new DownloadFileDao(context);
        fileBlockDao = new FileBlockDao(context);
    }

    /**
     * Adds an ".apk" suffix rule to the base URL check, and endsWith runs only if the base check
     * passes; for example ".../game.apk" passes but ".../game.apk?v=2" fails. The exist, save and
     * update methods use it, while searchApkInfo, getApkInfos and getAppIcon do not.
     */
    @Override
    protected boolean checkDownloadUrl(String downLoadUrl) {
        boolean retV = super.checkDownloadUrl(downLoadUrl);
        if (retV) {
            retV = downLoadUrl.endsWith(".apk");
        }
        return retV;
    }

    /**
     * 是否存在
     * @param downLoadUrl 下载Url
     * @return true存在，false不存在
     */
    public boolean existApkInfo(String downLoadUrl) {
        boolean retV = false;
        if (!checkDownloadUrl(downLoadUrl)) {
            return retV;
        }

        Cursor cursor = null;
        try {
            String selection = "download_url = ?";
            final String[] selectionArgs = {trim(downLoadUrl)};
            cursor = getDatabase().query("t_apkinfo",
                    null, selection, selectionArgs, null, null, null);

            // Any number of matching rows counts as present.
            if (cursor != null && cursor.getCount() > 0) {
                retV = true;
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }

        return retV;
    }

    /**
     * 保存
     * 注：DownloadFile & ApkInfo 必须同时有值！
     * @param apkInfo 对象
     * @return -1：保存失败；>=0：表示保存成功
     */
    public long saveApkInfo(ApkInfo apkInfo) {
        // 入参有效性校验
        if (apkInfo == null) {
            LogHelper.e(TAG, "saveApkInfo 失败 apkInfo is null");
            return -1;
        }
        // Both URLs must pass the .apk check and match exactly; equals compares the raw strings,
        // not the trimmed form used in queries.
        if (!checkDownloadUrl(apkInfo.getDownloadUrl())
                || !checkDownloadUrl(apkInfo.getDownloadFile().getDownloadUrl())
                || !apkInfo.getDownloadUrl().equals(apkInfo.getDownloadFile().getDownloadUrl())) {
            LogHelper.e(TAG, "saveApkInfo 失败 " + apkInfo.toString());
            return -1;
        }
        // 已存在，避免重复添加
        if (existApkInfo(apkInfo.getDownloadUrl())) {
            LogHelper.e(TAG, "saveApkInfo 已存在");
            return -1;
        }
        // DownloadFile
        if (!downloadFileDao.existDownloadFile(apkInfo.getDownloadUrl())) {
            if (downloadFileDao.saveDownloadFile(apkInfo.getDownloadFile()) < 0) {
                LogHelper.e(TAG, "saveDownloadFile DownloadFile 失败");
                return -1;
            }
        }

        // ApkInfo
        long retV = -1;
        final ContentValues values = apkInfo.getValues();
        try {
            // insert yields the new row id, or -1 on failure; the download-file row saved above is
            // not removed if this step fails.
            retV = getDatabase().insert("t_apkinfo", null, values);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }

    /**
     * Pattern shared by the update methods: an invalid URL or a value that is empty after trim
     * gives -1; otherwise the result is the number of rows updated, 0 when no row has that URL, or
     * -1 if the update throws.
     */
    public int updateAppName(String downLoadUrl, String name) {
        if (!checkDownloadUrl(downLoadUrl) || trim(name).isEmpty()) {
            return -1;
        }

        int retV = -1;
        ContentValues values = null;
        try {
            values = new ContentValues();
            // The stored value is the argument as given, not its trimmed form.
            values.put("name", name);

            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            retV = getDatabase().update("t_apkinfo", values, selection, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }
    /**
     * Same rules as updateAppName, writing the version column.
     */
    public int updateApkVersion(String downLoadUrl, String version) {
        if (!checkDownloadUrl(downLoadUrl) || trim(version).isEmpty()) {
            return -1;
        }

        int retV = -1;
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put("version", version);

            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            retV = getDatabase().update("t_apkinfo", values, selection, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }
    /**
     * Same rules as updateAppName, writing the package_name column.
     */
    public int updateApkPackageName(String downLoadUrl, String packageName) {
        if (!checkDownloadUrl(downLoadUrl) || trim(packageName).isEmpty()) {
            return -1;
        }

        int retV = -1;
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put("package_name", packageName);

            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            retV = getDatabase().update("t_apkinfo", values, selection, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }
    /**
     * Encodes the bitmap with ImageUtil and hands the bytes to the byte-array overload, which
     * rejects an empty result with -1.
     */
    public int updateAppIcon(String downLoadUrl, Bitmap bitmap) {
        if (!checkDownloadUrl(downLoadUrl) || bitmap == null) {
            return -1;
        }

        int retV = -1;
        try {
            byte[] icon = ImageUtil.bitmap2Bytes(bitmap);
            retV = updateAppIcon(downLoadUrl, icon);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }
    public int updateAppIcon(String downLoadUrl, byte[] bytes) {
        // Empty arrays are rejected, so this method cannot clear an icon.
        if (!checkDownloadUrl(downLoadUrl) || bytes == null || bytes.length == 0) {
            return -1;
        }

        int retV = -1;
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put("icon", bytes);

            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            retV = getDatabase().update("t_apkinfo", values, selection, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }

        return retV;
    }

    /**
     * Returns rows sorted by name descending, skipping those getApkInfo turns into null, so the
     * list can be shorter than the table; on an exception whatever was collected is returned,
     * never null.
     */
    public List<ApkInfo> getApkInfos() {
        List<ApkInfo> retV = new ArrayList<ApkInfo>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(
                    "t_apkinfo", null, null, null, null, null,
                    "name DESC");

            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body does not run.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    final ApkInfo apkInfo = getApkInfo(cursor);
                    if (apkInfo != null) {
                        retV.add(apkInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }

        return retV;
    }

    /**
     * No .apk check here: the trimmed URL is queried directly and only the first matching row is
     * used; null when none matches or getApkInfo rejects it.
     */
    public ApkInfo searchApkInfo(String downLoadUrl) {
        ApkInfo retV = null;
        Cursor cursor = null;
        try {
            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            cursor = getDatabase().query("t_apkinfo",
                    null, selection, selectionArgs, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retV = getApkInfo(cursor);
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }

        return retV;
    }

    /**
     * Builds a record from the cursor's current row, giving null if the row cannot be read into an
     * ApkInfo.
     */
    private ApkInfo getApkInfo(Cursor cursor) {
        ApkInfo retV = null;
        if (cursor == null) {
            return retV;
        }

        retV = new ApkInfo();
        if (!retV.setValue(cursor)) {
            retV = null;
            return retV;
        }

        // The download-file record may be null; the ApkInfo is then returned without one and the
        // block check below is skipped.
        final DownloadFile downloadFile = downloadFileDao.searchDownloadFile(retV.getDownloadUrl());
        retV.setDownloadFile(downloadFile);
        // 文件块已全部下载完成，但下载好的文件不存在时，不返回该ApkInfo记录
        if (downloadFile != null
                && (fileBlockDao.getTotalFileBlockCurrentDownloadSize(retV.getDownloadUrl())
                >= downloadFile.getSize())
                && !FileUtil.getDownloadFile(retV.getDownloadUrl()).exists()) {
            retV = null;
        }

        return retV;
    }

    public byte[] getAppIcon(String downLoadUrl) {
        byte[] retV = null;
        Cursor cursor = null;
        try {
            String selection = "download_url = ?";
            String[] selectionArgs = {trim(downLoadUrl)};
            // Only the icon column is fetched, so it is read at index 0; null is returned when no
            // row matches.
            String[] columns = {"icon"};
            cursor = getDatabase().query("t_apkinfo",
                    columns, selection, selectionArgs, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                retV = cursor.getBlob(0);
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            closeCursor(cursor);
        }

        return retV;
    }
}
