/*
 * Holds a list of code rows with no status code or message; each row links a code_id and gift_id
 * to a name, a logo, the code string and an expiry date.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGameboxModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code_id;
        private String gift_id;
        private String name;
        private String game_logo;
        /**
         * This code is a String field of the row and has nothing to do with the int status code
         * that other models carry.
         */
        private String code;
        private String expire_date;

        public String getCode_id() {
            return code_id;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getCode() {
            return code;
        }

        public String getExpire_date() {
            return expire_date;
        }
    }
}
