/*
 * Holds a search reply: an int code, a message and a DataBean. The DataBean holds two int counts
 * and a list of ResultBean games. There is no logic: each accessor only reads or writes its field.
 * Unset ints read as 0 and unset objects as null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchGameModel {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so getData().getResult() needs a null check.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * game_count and package_count are separate ints. Nothing here ties either one to the
         * result list's size, so a count can differ from getResult().size(), for example 0 with a
         * list of three.
         */
        private int game_count;
        private int package_count;
        /**
         * Stays null unless set. An empty list and a null list both need handling before
         * iterating.
         */
        private List<ResultBean> result;

        public int getGame_count() {
            return game_count;
        }

        public void setGame_count(int game_count) {
            this.game_count = game_count;
        }

        public int getPackage_count() {
            return package_count;
        }

        public void setPackage_count(int package_count) {
            this.package_count = package_count;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Every ResultBean field is a String, including the id and the visit count, so nothing is
         * parsed or checked when it is set.
         */
        public static class ResultBean {

            private String pinyin;
            private String game_name;
            private String game_id;
            private String short_introduce;
            /**
             * Kept as text. Callers sorting by popularity must parse it, and Integer.parseInt
             * throws on null or non-numeric values.
             */
            private String rand_visits;
            private String game_logo;
            /**
             * Unlike RecommendGameModel.DataBean, each search result carries its own game URL. It
             * stays null if unset.
             */
            private String game_url;
            private String short_desc;
            /**
             * game_type_name sits beside the raw game_type string. Nothing here keeps the two in
             * step, so one may be set without the other.
             */
            private String game_type_name;
            /**
             * Held as a String, not a char, so it may hold more than one character or be empty.
             */
            private String pinyin_first_letter;
            private String wy_dj_flag;
            private String game_type;

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public String getWy_dj_flag() {
                return wy_dj_flag;
            }

            public void setWy_dj_flag(String wy_dj_flag) {
                this.wy_dj_flag = wy_dj_flag;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getPinyin_first_letter() {
                return pinyin_first_letter;
            }

            public void setPinyin_first_letter(String pinyin_first_letter) {
                this.pinyin_first_letter = pinyin_first_letter;
            }

            public String getGame_type() {
                return game_type;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
            }

            public String getShort_introduce() {
                return short_introduce;
            }

            public void setShort_introduce(String short_introduce) {
                this.short_introduce = short_introduce;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public void setGame_logo(String game_logo) {
                this.game_logo = game_logo;
            }

            public String getRand_visits() {
                return rand_visits;
            }

            public void setRand_visits(String rand_visits) {
                this.rand_visits = rand_visits;
            }

            public String getGame_url() {
                return game_url;
            }

            public void setGame_url(String game_url) {
                this.game_url = game_url;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public void setShort_desc(String short_desc) {
                this.short_desc = short_desc;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public void setGame_type_name(String game_type_name) {
                this.game_type_name = game_type_name;
            }
        }
    }
}
