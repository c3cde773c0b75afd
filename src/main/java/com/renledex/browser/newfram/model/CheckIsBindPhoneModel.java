/*
 * Reply with a code and a data object holding one mobile string; data is null when the JSON omits
 * it.
 */
package com.renledex.browser.newfram.model;

public class CheckIsBindPhoneModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
