package com.renledex.browser.newfram.model;

public class RedFriendCountModel {

    private int code;
    /**
     * Set only in socket messages, where it names the event: applyFriend or shareFriend.
     */
    private String act;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getAct() {
        return act;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
