/*
 * Holds a reply with a code and one integer position in data; position stays 0 when the reply
 * omits it.
 */
package com.renledex.browser.newfram.model;

public class UpdateAppPositionModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int position;

        public int getPosition() {
            return position;
        }
    }
}
