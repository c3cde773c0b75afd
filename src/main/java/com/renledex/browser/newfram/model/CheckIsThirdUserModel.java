/*
 * Reply with a code and data.isThridLogin, an int that reads 0 when the JSON omits that key.
 */
package com.renledex.browser.newfram.model;

public class CheckIsThirdUserModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int isThridLogin;

        public int getIsThridLogin() {
            return isThridLogin;
        }
    }
}
