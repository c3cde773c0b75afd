/*
 * Holds a reply with a code, a msg and a data part carrying result and type. No setters exist, so
 * any field the reply lacks keeps its Java default: 0 for ints, null for references.
 */
package com.renledex.browser.newfram.model;

public class PostHandleModel {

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
        private String type;

        public int getResult() {
            return result;
        }

        public String getType() {
            return type;
        }
    }
}
