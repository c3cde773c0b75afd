/*
 * Reply with a msg and data holding an int result and a group_id string. It has no code field, so
 * a JSON code is ignored.
 */
package com.renledex.browser.newfram.model;

public class CreateMyTribalGroupModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int result;
        private String group_id;

        public int getResult() {
            return result;
        }

        public String getGroup_id() {
            return group_id;
        }
    }
}
