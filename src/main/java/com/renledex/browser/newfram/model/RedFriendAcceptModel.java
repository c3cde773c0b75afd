/*
 * Holds the reply to accepting a friend: code, msg and a data part with apply_id, online and user
 * status as ints, open_time, an offline_content text and level as text. All fields are read-only
 * here, so an absent int reads as 0 and an absent text as null.
 */
package com.renledex.browser.newfram.model;

public class RedFriendAcceptModel {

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

        private String apply_id;
        private int is_online;
        private int user_status;
        private int open_time;
        private String offline_content;
        private String level;

        public String getApply_id() {
            return apply_id;
        }

        public int getIs_online() {
            return is_online;
        }

        public int getUser_status() {
            return user_status;
        }

        public int getOpen_time() {
            return open_time;
        }

        public String getOffline_content() {
            return offline_content;
        }

        public String getLevel() {
            return level;
        }
    }
}
