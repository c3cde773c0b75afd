/*
 * Holds a status code and a list of sections; each DataBeanX section has a title, a type string
 * and its own list of game rows, so a game sits two list levels below the root.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class NewGameListModel {

    private int code;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private String title;
        private String type;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A game of the horizontal strip that NewGameSubAdapter shows: the same fields as
         * GameRecommendModel's.
         */
        public static class DataBean extends GameRecommendModel.DataBean {
        }
    }
}
