/*
 * Holds one installable package's metadata (download URL, name, icon bytes, icon URL, package
 * name, version) as a row of t_apkinfo and as a Parcelable. BaseTable reads and writes the column
 * fields by reflection through their ColumnInject annotations. A companion DownloadFile tracks the
 * transfer for the same URL. Setting the download URL also pushes it into that DownloadFile, so
 * both are keyed by one URL; that URL is this table's primary key and a foreign key into
 * t_download_file. The Parcel format is positional, so writeToParcel and the Parcel constructor
 * must list fields in the same order.
 */
package com.renledex.game7724.hezi.database.table;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.Arrays;

/**
 * apk文件信息
 */
@TableInject(name = ApkInfo.TABLE_NAME)
public final class ApkInfo extends BaseTable implements Parcelable {

    public static final String TABLE_NAME = "t_apkinfo";

    public static final class Columns {
        //下载地址
        public static final String DOWNLOAD_URL = "download_url";
        //apk名称
        public static final String NAME = "name";
        //apk图标
        public static final String ICON = "icon";

        //apk图标地址
        public static final String ICON_URL = "icon_url";

        //apk包名
        public static final String PACKAGE_NAME = "package_name";

        //版本号
        public static final String VERSION = "version";
    }

    @ColumnInject(name = Columns.DOWNLOAD_URL)
    private String downloadUrl;

    @ColumnInject(name = Columns.NAME)
    private String appName;

    /**
     * Holds the bytes produced by ImageUtil.bitmap2Bytes rather than a Bitmap, so the value goes
     * straight into ContentValues and comes back from Cursor.getBlob.
     */
    @ColumnInject(name = Columns.ICON, restrict = "BLOB")
    private byte[] appIcon;

    @ColumnInject(name = Columns.ICON_URL)
    private String iconUrl;

    @ColumnInject(name = Columns.PACKAGE_NAME)
    private String packageName;

    @ColumnInject(name = Columns.VERSION)
    private String version;

    /**
     * Not annotated, so it is neither a table column nor part of getValues; it lives only in
     * memory and in the Parcel.
     */
    private DownloadFile downloadFile;

    public String getDownloadUrl() {
        return trim(downloadUrl);
    }

    /**
     * Trims the URL (null becomes "") and mirrors it into the companion DownloadFile, which
     * recomputes its md5 file name from it.
     */
    public ApkInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = trim(downloadUrl);
        this.downloadFile.setDownloadUrl(this.downloadUrl);
        return this;
    }

    /**
     * A null or blank name reads as ""; any other value is returned as stored, and setAppName has
     * already trimmed it.
     */
    public String getAppName() {
        return appName != null && !appName.trim().isEmpty() ? appName : "";
    }

    public ApkInfo setAppName(String appName) {
        this.appName = trim(appName);
        return this;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    /**
     * A null Bitmap leaves the current icon unchanged instead of clearing it.
     */
    public ApkInfo setAppIcon(Bitmap appIcon) {
        if (appIcon != null)
            this.appIcon = ImageUtil.bitmap2Bytes(appIcon);
        return this;
    }

    /**
     * Used by copyFrom, where getAppIcon yields bytes; null or empty input keeps the existing
     * icon, so copying from a source without an icon does not wipe this one.
     */
    private ApkInfo setAppIcon(byte[] appIcon) {
        if (appIcon != null && appIcon.length != 0)
            this.appIcon = appIcon;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public ApkInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ApkInfo setVersion(String version) {
        this.version = trim(version);
        return this;
    }

    public String getIconUrl() {
        return trim(iconUrl);
    }

    /**
     * The URL is only logged, not stored, when FileUtil judges it a valid download URL whose image
     * type is not supported; a URL that fails the validity check is still stored.
     */
    public ApkInfo setIconUrl(String iconUrl) {
        if (FileUtil.checkDownloadUrlValid(iconUrl) && !FileUtil.isSupportDownloadImageByUrl(iconUrl)) {
            LogHelper.e(getClass().getSimpleName(), "图标地址非法 " + iconUrl);
        } else {
            this.iconUrl = iconUrl;
        }

        return this;
    }

    /**
     * Lazily creates a DownloadFile when none is set, seeding it with the current trimmed URL.
     */
    public DownloadFile getDownloadFile() {
        if (this.downloadFile == null) {
            this.downloadFile = new DownloadFile().setDownloadUrl(getDownloadUrl());
        }
        return this.downloadFile;
    }

    /**
     * Null is ignored, so the current DownloadFile is kept.
     */
    public void setDownloadFile(DownloadFile downloadFile) {
        if (downloadFile != null)
            this.downloadFile = downloadFile;
    }

    @Override
    protected String primaryKey() {
        return " primary key (download_url)";
    }

    @Override
    protected String foreignKey() {
        return new StringBuilder("foreign key (")
                .append(Columns.DOWNLOAD_URL)
                .append(") references ")
                .append(DownloadFile.TABLE_NAME)
                .append(" (")
                .append(DownloadFile.Columns.DOWNLOAD_URL)
                .append(") ")
                .toString();
    }

    public ApkInfo() {
        this.downloadFile = new DownloadFile();
    }

    /**
     * Setter order matters. setDownloadUrl first writes the URL into this object's own
     * DownloadFile. setDownloadFile then replaces that object with the source's DownloadFile
     * reference, so both ApkInfo instances end up sharing one DownloadFile. A null source leaves
     * this instance unchanged.
     */
    public ApkInfo copyFrom(ApkInfo apkInfo) {
        if (apkInfo != null)
            this.setDownloadUrl(apkInfo.getDownloadUrl())
                    .setAppName(apkInfo.getAppName())
                    .setAppIcon(apkInfo.getAppIcon())
                    .setIconUrl(apkInfo.getIconUrl())
                    .setPackageName(apkInfo.getPackageName())
                    .setVersion(apkInfo.getVersion())
                    .setDownloadFile(apkInfo.getDownloadFile());
        return this;
    }

    ////////////////////////////Parcelable////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(downloadUrl);
        out.writeString(appName);
        out.writeString(packageName);
        out.writeString(version);
        // The icon length is written before the bytes so the Parcel constructor can size its
        // array; a null icon travels as length 0 with an empty array.
        out.writeInt(appIcon == null ? 0 : appIcon.length);
        out.writeByteArray(appIcon == null ? new byte[0] : appIcon);
        out.writeString(iconUrl);
        out.writeParcelable(downloadFile, flags);
    }

    public static final Parcelable.Creator<ApkInfo> CREATOR = new Parcelable.Creator<ApkInfo>() {
        public ApkInfo createFromParcel(Parcel in) {
            return new ApkInfo(in);
        }

        public ApkInfo[] newArray(int size) {
            return new ApkInfo[size];
        }
    };

    private ApkInfo(Parcel in) {
        downloadUrl = in.readString();
        appName = in.readString();
        packageName = in.readString();
        version = in.readString();
        // Reads the length written by writeToParcel and fills an array of exactly that size, so an
        // icon sent as null comes back as an empty array, not null.
        int appIconSize = in.readInt();
        appIcon = new byte[appIconSize];
        in.readByteArray(appIcon);
        iconUrl = in.readString();
        downloadFile = in.readParcelable(DownloadFile.class.getClassLoader());
    }

    /**
     * Maps a stored status id to DownloadStatus; ids 0 to 5 each have a case, and any other id,
     * such as 6 or -1, falls back to DOWNLOAD_NONE.
     */
    private DownloadStatus getStatus(int id) {
        switch (id) {
            case 0:
                return DownloadStatus.DOWNLOAD_NONE;
            case 1:
                return DownloadStatus.DOWNLOAD_SUCCESS;
            case 2:
                return DownloadStatus.DOWNLOAD_FAIL;
            case 3:
                return DownloadStatus.DOWNLOAD_CANCEL;
            case 4:
                return DownloadStatus.DOWNLOAD_ING;
            case 5:
                return DownloadStatus.DOWNLOAD_PAUSE;
            default:
                return DownloadStatus.DOWNLOAD_NONE;
        }
    }

    @Override
    public String toString() {
        return "ApkInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon=" + Arrays.toString(appIcon) +
                ", iconUrl='" + iconUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", downloadFile=" + downloadFile +
                '}';
    }
}
