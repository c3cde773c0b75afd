package com.renledex.browser.game7724.model;

/**
 * Bean holding an image URL string and a package id string through plain getters and setters.
 */
public class GiftBanner {
    private String img_url;
    private String package_id;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
    public String getImg_url() {
        return img_url;
    }
    public String getPackage_id() {
        return package_id;
    }
}
