/*
 * Holds a gift list, each row a gift with game name, status, surplus, description and game logo,
 * all as text. surplus alone has a setter, so a row can be changed in place without refetching the
 * list.
 */
package com.renledex.browser.newfram.module.download.Gift;

import java.util.List;

public class GiftModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String gamename;
        private String status;
        private String surplus;
        private String gift_des;
        private String game_logo;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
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

        public String getGift_des() {
            return gift_des;
        }

        public String getGame_logo() {
            return game_logo;
        }
    }
}
