/*
 * Holds a status code and a data object with a mall_button int plus a mall name and url; because
 * mall_button is an int, a missing value reads as 0.
 */
package com.renledex.browser.newfram.model;

public class IsShowScoreModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int mall_button;
        private String mall_name;
        private String mall_url;

        public int getMall_button() {
            return mall_button;
        }

        public String getMall_name() {
            return mall_name;
        }

        public String getMall_url() {
            return mall_url;
        }
    }
}
