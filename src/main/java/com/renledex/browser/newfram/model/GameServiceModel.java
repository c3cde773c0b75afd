/*
 * Holds a list of entries under a status code and message; each entry ties a game's id, name and
 * logo to an entry name and an open_time.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameServiceModel {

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
        private String name;
        /**
         * A raw open_time string, unlike the open_time_format text in GameDetailServiceModel; no
         * conversion happens here.
         */
        private String open_time;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getName() {
            return name;
        }

        public String getOpen_time() {
            return open_time;
        }
    }
}
