/*
 * Pairs a local path with a network path for one file; each setter returns this so calls can be
 * chained.
 */
package com.renledex.game7724.hezi.entity;

public class ImageTextUploadFile {

    private String localUrl; //本地路径
    private String networkUrl; //网络路径

    public String getLocalUrl() {
        return localUrl;
    }

    public ImageTextUploadFile setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public ImageTextUploadFile setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
        return this;
    }
}
