package com.renledex.browser.newfram.model;

/**
 * A search by uid finds one user, so data is a single entry of the recommend list's type.
 */
public class RedFriendearchModel {

    private int code;
    private String msg;
    private RedFriendRecommentModel.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RedFriendRecommentModel.DataBean getData() {
        return data;
    }
}
