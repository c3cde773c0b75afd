/*
 * Holds only a data wrapper with one String result, which callers read through
 * getData().getResult().
 */
package com.renledex.browser.newfram.model;

public class MyBaseColletModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String result;

        public String getResult() {
            return result;
        }
    }
}
