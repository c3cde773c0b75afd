/*
 * Holds a group's introduction: name, icon, background image, intro text, creation time and a game
 * name, all text and with no setters.
 */
package com.renledex.browser.newfram.model;

public class TribalGroupIntroModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String group_name;
        private String group_icon;
        private String group_bgimg;
        private String group_intro;
        /**
         * Kept as text; nothing here parses it as a date.
         */
        private String createtime;
        private String game_name;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getGroup_intro() {
            return group_intro;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGame_name() {
            return game_name;
        }
    }
}
