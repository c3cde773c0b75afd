package com.renledex.browser.newfram.model;

public class UpdateAvatarModel {

    /**
     * 0 means success, unlike the code 1 of the other replies.
     */
    private int errcode;
    private String msg;
    private String filename;

    public int getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public String getFilename() {
        return filename;
    }
}
