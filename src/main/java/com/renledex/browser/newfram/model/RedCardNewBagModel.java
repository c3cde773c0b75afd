/*
 * Holds the reply of a new red bag: code, msg and a data part with money as a float plus
 * experience and gold as ints. All fields are read-only here, so a missing value stays 0.
 */
package com.renledex.browser.newfram.model;

public class RedCardNewBagModel {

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

        private float money;
        private int experience;
        private int gold;

        public float getMoney() {
            return money;
        }

        public int getExperience() {
            return experience;
        }

        public int getGold() {
            return gold;
        }
    }
}
