/*
 * File and package helpers for downloads: checking that a URL is http or https, taking a file
 * suffix from a URL, naming local download files after an MD5 text of their URL, checking image
 * and apk suffixes, and finding an installed package by name.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.renledex.game7724.hezi.security.Md5Algorithm;
import com.renledex.game7724.hezi.security.TextCipher;

import java.io.File;
import java.util.List;

public final class FileUtil {

    public static boolean checkDownloadUrlValid(String downloadUrl) {
        if (null == downloadUrl) {
            return false;
        }
        return downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://");
    }

    public static String getSuffix(String _url) {
        if (_url == null || _url.trim().isEmpty()) {
            return "";
        }
        String url = _url.trim();
        int index = url.indexOf("?");
        if (index > -1) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf(".");
        if (index > -1 && index > url.lastIndexOf("/")) {
            return url.substring(index).toLowerCase();
        }
        return "";
    }

    public static File getDownloadFile(String url) {
        // The file lives in the configured download directory, named from the URL.
        return new File(ConfigUtil.getDownloadDir(), getMd5FileName(url));
    }

    public static String getMd5FileName(String url) {
        // Joins the hashed URL text from TextCipher with Md5Algorithm to the URL's lowercased
        // suffix.
        return new TextCipher(new Md5Algorithm()).encryptToString(url) + getSuffix(url);
    }

    public static boolean checkApkUrl(String downLoadUrl) {
        if (checkDownloadUrlValid(downLoadUrl)) {
            // The check is case sensitive and on the whole URL, so a query string after .apk makes
            // it false.
            return downLoadUrl.endsWith(".apk");
        }
        return false;
    }

    public static boolean isSupportDownloadImage(String _suffix) {
        String suffix = "";
        if (_suffix != null && !_suffix.trim().isEmpty()) {
            suffix = _suffix.trim();
        }
        // Compared after trimming and ignoring case; null or blank input is an empty suffix and
        // matches nothing.
        return ".bmp".equalsIgnoreCase(suffix)
                || ".jpg".equalsIgnoreCase(suffix)
                || ".jpeg".equalsIgnoreCase(suffix)
                || ".png".equalsIgnoreCase(suffix)
                || ".gif".equalsIgnoreCase(suffix)
                || ".ico".equalsIgnoreCase(suffix);
    }

    public static boolean isSupportDownloadImageByUrl(String url) {
        return isSupportDownloadImage(getSuffix(url));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo find = getPackageInfo(context, packageName);
        return find != null;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null) {
            // A null context is rejected with an explicit NullPointerException before the package
            // manager is used.
            throw new NullPointerException("context is null");
        }
        // Lists every installed package and scans it in order for an exact name match; no match,
        // or a null name, returns null.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo == null || pinfo.size() == 0) {
            return null;
        }
        PackageInfo _find = null;
        for (PackageInfo item : pinfo) {
            if (item.packageName.equals(packageName)) {
                _find = item;
                break;
            }
        }
        return _find;
    }
}
