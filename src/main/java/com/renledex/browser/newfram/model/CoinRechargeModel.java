/*
 * Reply with code, msg and data.gopay, a single string; data is null when the JSON has none.
 */
package com.renledex.browser.newfram.model;

public class CoinRechargeModel {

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

        private String gopay;

        public String getGopay() {
            return gopay;
        }
    }
}
