/*
 * Describes one game in full under a status code and message: names, logo, type, links, tags, a
 * screenshot list, counters and share texts. Every field except is_collect is read-only here. A
 * screen can therefore flip the collected flag locally through setIs_collect without rebuilding
 * the object, while all other values stay as they were filled in from outside. Unset String and
 * List fields read as null, int fields as 0, and the flag as false.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameDetailModel {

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

        private String game_id;
        private String game_name;
        private String pinyin;
        private String game_logo;
        private String game_type;
        private String game_type_name;
        private String game_url;
        private String style;
        private String tag;
        private String tag_str;
        private String rand_visits;
        private String resource_name;
        private String short_introduce;
        /**
         * May be null rather than empty when nothing was filled in, so callers that iterate over
         * it need a null check.
         */
        private List<String> image_arr;
        private int status;
        private int wy_dj_flag;
        private int comment_count;
        /**
         * The only field with a setter, so it is the one value code can change after the object is
         * filled; the getter and setter names mirror the field name as written.
         */
        private boolean is_collect;
        private String share_title;
        private String share_desc;
        private String share_url;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getStyle() {
            return style;
        }

        public String getTag() {
            return tag;
        }

        public String getTag_str() {
            return tag_str;
        }

        public String getRand_visits() {
            return rand_visits;
        }

        public String getResource_name() {
            return resource_name;
        }

        public String getShort_introduce() {
            return short_introduce;
        }

        public List<String> getImage_arr() {
            return image_arr;
        }

        public int getStatus() {
            return status;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public int getComment_count() {
            return comment_count;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        /**
         * Changes only this in-memory copy; nothing here sends the new state anywhere.
         */
        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
