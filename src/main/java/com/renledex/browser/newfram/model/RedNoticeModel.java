/*
 * Holds the notice reply: code, msg and a list of notices, each with content text and a head_img.
 * The list field is null unless filled, so getData can return null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedNoticeModel {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String head_img;

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
