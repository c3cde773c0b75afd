/*
 * Holds one download row's progress and app details in plain fields with setters, so a row can be
 * filled one column at a time. It pairs the download's id, status, byte counts, progress and file
 * path with the game's name and logo and the package name, version code and name, an install flag
 * and a second version code. No field is computed from another here, so whoever fills it must keep
 * them consistent.
 */
package com.renledex.browser.newfram.model;

/**
 * One row of the download box, filled from the download provider's cursor by
 * DownloadManagerAllHelper. Not read from JSON.
 */
public class XDownloadListData {

    private String game_id;
    /**
     * A long to match the ids the download provider hands out.
     */
    private long downloadId;
    private int downloadStatus;
    /**
     * Byte counts are long so files above int's limit of 2147483647 bytes, about 2 GiB, still fit.
     */
    private long currentBytes;
    private long totalBytes;
    /**
     * Not derived from the byte counts here; 512 of 2048 bytes shows as 25 only if the filler sets
     * 25.
     */
    private int downloadProgress;
    /**
     * Stays null until set.
     */
    private String downloadPath;
    private String gameName;
    private String gameLogo;
    private int version_id;
    private String packageName;
    private int versionCode;
    private String versionName;
    /**
     * installApp and currentVersionCode are set separately from versionCode; no comparison between
     * them happens in this class.
     */
    private boolean installApp;
    private int currentVersionCode;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }
}
