/*
 * Carries a list of named entries under a status code and message, each with an open_time_format
 * string; that text is neither parsed nor checked here.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameDetailServiceModel {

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

        private String name;
        private String open_time_format;

        public String getName() {
            return name;
        }

        public String getOpen_time_format() {
            return open_time_format;
        }
    }
}
