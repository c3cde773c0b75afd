package com.renledex.browser.newfram.model;

public class ReceivePayRewardModel {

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

        /**
         * An int, because it goes back as the KEY_GOLD extra, which RedMainFragment reads with
         * getIntExtra.
         */
        private int fetch_gold;

        public int getFetch_gold() {
            return fetch_gold;
        }
    }
}
