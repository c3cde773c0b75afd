/*
 * Holds a list of game rows under a status code and message; each row has an id, name, logo, type
 * name, short description and a send_time string.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameNewModel {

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

        private String game_id;
        private String game_name;
        private String game_logo;
        private String game_type_name;
        private String short_desc;
        /**
         * Stored as text and never parsed here, so ordering or comparing rows by time is left to
         * the caller.
         */
        private String send_time;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
