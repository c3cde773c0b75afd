package com.renledex.browser.game7724.model;

/**
 * Plain response holder with success, package_num, msg and surplus, all kept as strings.
 */
public class LingTaoResultModel {
    public String success;
    public String package_num;
    public String msg;
    public String surplus;
}
