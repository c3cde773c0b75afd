/*
 * Mutable holder for one download row, filled field by field by DownloadUtils.queryDownloadInfo
 * from content-provider cursor columns. It keeps two status values: states holds the bucket from
 * DownloadUtils.translateStatus, and or_states holds the provider's raw status code. String fields
 * start as "", but the setters store whatever the cursor returns, including null.
 */
package com.renledex.providers;

public class DownLoadBean {

    private String title = "";
    /** 下载状态 */
    private int states;
    /**
     * Raw provider status code, set only by the Uri-based queryDownloadInfo; stays 0 otherwise.
     */
    private int or_states;
    /** 游戏的id */
    private String gameId = "";
    /** 本地路径 */
    private String path = "";
    /** 下载游戏的类型（版本） */
    private int versionId;
    /** 下载游戏的类型 */
    private String mimeType = "";
    
    /**
     * Filled only from the "imgUrl" column by the Uri-based query.
     */
    private String imgUrl="";

    /**
     * 原生下载的状态
     */
    public int getOr_states() {
        return or_states;
    }

    public void setOr_states(int or_states) {
        this.or_states = or_states;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getStates() {
        return states;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Lists only states, mimeType, path and title, e.g.
        // "states--8,--mimeType--...,--path--...,--title--..."; gameId, versionId, imgUrl and
        // or_states are left out.
        sb.append("states").append("--")
                .append(states).append(",--").append("mimeType")
                .append("--")
                .append(mimeType).append(",--").append("path")
                .append("--").append(path).append(",--")
                .append("title").append("--").append(title);
        return sb.toString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
