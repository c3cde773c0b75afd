/*
 * Holds a list reply for recommended games: an int code, a message and a list of DataBean entries.
 * Each DataBean carries one game's id, names, logo, descriptions, type, tags, visit counts and
 * rating. There is no logic: every accessor only reads or writes its field. Unset strings and the
 * list stay null, and the code stays 0.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RecommendGameModel {

    /**
     * Defaults to 0 when never set. Nothing here gives 0 a meaning, so callers must decide what a
     * missing code means.
     */
    private int code;
    private String msg;
    /**
     * Stays null unless setData is called. Callers iterating getData() must handle null as well as
     * an empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field of DataBean is a String, including the ids, the counts and the star level, so no
     * numeric checks happen here.
     */
    public static class DataBean {

        private String game_id;
        private String game_name;
        private String pinyin;
        private String game_logo;
        private String short_desc;
        private String short_introduce;
        private String game_type;
        private String ext_tag;
        /**
         * The three visit fields are strings. Callers summing or sorting them must parse them
         * first, for example with Integer.parseInt, which throws on null or on text such as
         * "1.2k".
         */
        private String rand_visits;
        private String game_visits;
        private String total_visits;
        /**
         * Kept as text: a value like "4.5" must be parsed before any comparison, or it will sort
         * as a string.
         */
        private String star_level;
        private String tag;
        /**
         * Kept as a raw String flag. The model does not limit it to any set of values, so any text
         * set here is kept.
         */
        private String wy_dj_flag;
        /**
         * Free text, as in LoadingModel. No constant or enum here lists the allowed styles.
         */
        private String style;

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

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getShort_introduce() {
            return short_introduce;
        }

        public void setShort_introduce(String short_introduce) {
            this.short_introduce = short_introduce;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getExt_tag() {
            return ext_tag;
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public String getRand_visits() {
            return rand_visits;
        }

        public void setRand_visits(String rand_visits) {
            this.rand_visits = rand_visits;
        }

        public String getGame_visits() {
            return game_visits;
        }

        public void setGame_visits(String game_visits) {
            this.game_visits = game_visits;
        }

        public String getTotal_visits() {
            return total_visits;
        }

        public void setTotal_visits(String total_visits) {
            this.total_visits = total_visits;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(String wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
