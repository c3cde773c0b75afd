/*
 * Reply to sending a comment; data reuses EventCommentListModel.DataBean, so the new comment has a
 * listed row's shape.
 */
package com.renledex.browser.newfram.model;

public class SendCommentModel {

    private int code;
    private String msg;
    private EventCommentListModel.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EventCommentListModel.DataBean getData() {
        return data;
    }
}
