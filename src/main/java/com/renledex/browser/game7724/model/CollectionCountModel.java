package com.renledex.browser.game7724.model;

/**
 * Plain response holder with success, msg and count, all kept as strings.
 */
public class CollectionCountModel {
    public String success;
    public String msg;
    public String count;
}
