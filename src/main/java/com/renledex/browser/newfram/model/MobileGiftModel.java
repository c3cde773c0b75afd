/*
 * Holds a list of gift rows under data alone, each with an id, name, logo, description, status and
 * surplus; only surplus has a setter.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGiftModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String gift_id;
        private String gift_name;
        private String game_logo;
        private String gift_desc;
        private String status;
        private String surplus;

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        /**
         * Replaces surplus in this copy only; GameGiftModel follows the same pattern, though the
         * two row types use different field names, such as gift_desc here and gift_des there.
         */
        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
