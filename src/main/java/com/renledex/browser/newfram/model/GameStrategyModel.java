/*
 * Holds a list of article rows, each with an id, title, image and publish-time string, under a
 * status code and message.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameStrategyModel {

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

        private String id;
        private String title;
        private String image;
        /**
         * Already a String, so this class does no date parsing or time-zone handling.
         */
        private String publictime_str;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPublictime_str() {
            return publictime_str;
        }
    }
}
