/*
 * Plain holder for an app update's download URL, version code, notes text and must-update flag.
 */
package com.renledex.browser.game7724.model;

/**
 * 更新的包
 */
public class UpdateInfoBean {

    public String appUrl;
    public String appVersionCode;
    public String content;
    public String mustupdate;
}
