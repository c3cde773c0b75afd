/*
 * Holds a reply with code and msg plus a data part that gives one comment_id as text; if data is
 * absent, getData returns null.
 */
package com.renledex.browser.newfram.model;

public class PraiseCommentModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String comment_id;

        public String getComment_id() {
            return comment_id;
        }
    }
}
