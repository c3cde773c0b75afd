/*
 * Holds one gift's detail inside data: name, logo, status, code, surplus, notice, expiry and
 * detail text. Every field is a String with no setter, and there is no status code or message
 * beside them.
 */
package com.renledex.browser.newfram.model;

public class GiftNewDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String gift_name;
        private String game_logo;
        /**
         * status and surplus are text, so any numeric or state check is left to the caller after
         * converting them.
         */
        private String status;
        private String gift_code;
        private String surplus;
        private String notice;
        private String expire_date;
        private String gift_detail;

        public String getId() {
            return id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getStatus() {
            return status;
        }

        public String getGift_code() {
            return gift_code;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getNotice() {
            return notice;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getGift_detail() {
            return gift_detail;
        }
    }
}
