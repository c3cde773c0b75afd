/*
 * Lists download states, each with a numeric id and a Chinese label, both printed by toString. Ids
 * run 0 to 6 in declaration order, so each id equals its ordinal().
 */
package com.renledex.game7724.hezi.entity;

public enum DownloadStatus {

    DOWNLOAD_NONE(0, "初始状态"),
    DOWNLOAD_SUCCESS(1, "下载成功"),
    DOWNLOAD_FAIL(2, "下载失败"),
    DOWNLOAD_CANCEL(3, "下载取消"),
    DOWNLOAD_ING(4, "下载中..."),
    DOWNLOAD_PAUSE(5, "下载暂停"),
    DOWNLOAD_ING_TO_PAUSE(6, "下载中到暂停");

    /**
     * A constant declared without arguments would get id 0 and a null remark.
     */
    private DownloadStatus() {
    }

    private DownloadStatus(int id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    private int id = 0;
    private String remark;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "DownloadStatus{" +
                "id=" + id +
                ", remark='" + remark + '\'' +
                '}';
    }
}
