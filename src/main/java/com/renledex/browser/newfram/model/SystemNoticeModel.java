/*
 * Holds the system notice list: a code, a message and one row per notice with its text, sender
 * name and avatar, receive time and the target a tap opens. Apart from obj_type, every row field
 * is text.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SystemNoticeModel {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Picks the screen a tap opens: 1 game, 2 event, 3 gift, 4 strategy, 5 web page
         * (direct_url).
         */
        private int obj_type;
        /**
         * Text, because every target screen reads it with getStringExtra.
         */
        private String obj_id;
        /**
         * Unused for the other types, which go by obj_id instead.
         */
        private String direct_url;
        private String content;
        private String username;
        private String avatar;
        /**
         * Kept as text and shown as given; nothing here parses it.
         */
        private String receive_time;

        public int getObj_type() {
            return obj_type;
        }

        public String getObj_id() {
            return obj_id;
        }

        public String getDirect_url() {
            return direct_url;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReceive_time() {
            return receive_time;
        }
    }
}
