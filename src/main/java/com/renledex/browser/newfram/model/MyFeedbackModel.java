/*
 * Holds a list of feedback rows under a status code and message; each row is an avatar, content
 * text and a feedback_time string. All fields are read-only, and unset ones read as null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MyFeedbackModel {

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

        private String avatar;
        private String content;
        private String feedback_time;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getFeedback_time() {
            return feedback_time;
        }
    }
}
