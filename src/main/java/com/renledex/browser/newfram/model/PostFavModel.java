/*
 * Holds a reply whose data part carries an int result and a String type; with no setters, any
 * unfilled field stays null or 0.
 */
package com.renledex.browser.newfram.model;

public class PostFavModel {

    private DataBean data;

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
