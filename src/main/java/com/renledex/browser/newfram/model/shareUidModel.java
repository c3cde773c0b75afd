/*
 * Holds one share uid string, which stays null until setShareUid is called.
 */
package com.renledex.browser.newfram.model;

public class shareUidModel {
    private String shareUid;

    public String getShareUid() {
        return shareUid;
    }

    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }
}
