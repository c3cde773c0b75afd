/*
 * Reply with code, msg and data.result, an int that reads 0 when the key is absent.
 */
package com.renledex.browser.newfram.model;

public class EnterGroupModel {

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

        private int result;

        public int getResult() {
            return result;
        }
    }
}
