/*
 * Holds a list of gift rows under a message, with no status code field; each row's fields are
 * read-only except surplus, which has a setter.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameGiftModel {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String gamename;
        private String game_logo;
        private String gift_des;
        private String status;
        /**
         * Kept as a String; setSurplus lets a caller replace this value in the copy it holds
         * without refetching the list.
         */
        private String surplus;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_des() {
            return gift_des;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
