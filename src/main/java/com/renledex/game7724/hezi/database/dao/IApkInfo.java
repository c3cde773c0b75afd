/*
 * Declares APK-record storage addressed by download URL: an existence check, a save returning a
 * long, per-field updates returning an int, and reads of all records, one record, or its icon
 * bytes.
 */
package com.renledex.game7724.hezi.database.dao;

import android.graphics.Bitmap;

import com.renledex.game7724.hezi.database.table.ApkInfo;

import java.util.List;

public interface IApkInfo {
    boolean existApkInfo(String downLoadUrl);
    long saveApkInfo(ApkInfo apkInfo);
    int updateAppIcon(String downLoadUrl, Bitmap bitmap);
    int updateAppIcon(String downLoadUrl, byte[] bitmap);
    int updateAppName(String downLoadUrl, String appName);
    int updateApkVersion(String downLoadUrl, String version);
    int updateApkPackageName(String downLoadUrl, String packageName);

    List<ApkInfo> getApkInfos();
    ApkInfo searchApkInfo(String downLoadUrl);
    byte[] getAppIcon(String downLoadUrl);
}
