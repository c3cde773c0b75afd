/*
 * Holds one page of a group's posts, each row with title, description, image addresses, time,
 * author nickname and avatar, counts and state flags, all as text. fake_fav and is_fav have
 * setters so a like can update the held row in place; the other fields change only by reparsing.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGrouppostListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String post_id;
        private String post_title;
        private String post_des;
        /**
         * May be null or empty when a post has no images, so check it before indexing.
         */
        private String[] post_img;
        private String posttime;
        private String nickname;
        private String head_img;
        /**
         * Kept as text; nothing here parses it.
         */
        private String fake_click;
        /**
         * Text, passed straight to setText.
         */
        private String comment_sum;
        /**
         * The like count as text. A like parses it, adds one and writes it back.
         */
        private String fake_fav;
        /**
         * is_fav, is_report, is_del and is_top are held as text, so compare them as strings, not
         * as booleans.
         */
        private String is_fav;
        private String is_report;
        private String is_del;
        private String is_top;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_des() {
            return post_des;
        }

        public String[] getPost_img() {
            return post_img;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getFake_click() {
            return fake_click;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        public String getFake_fav() {
            return fake_fav;
        }

        /**
         * For example "12" becomes "13" after a like; only this held row changes.
         */
        public void setFake_fav(String fake_fav) {
            this.fake_fav = fake_fav;
        }

        public String getIs_fav() {
            return is_fav;
        }

        /**
         * Changes only this held row, so the list must be redrawn to show it.
         */
        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getIs_top() {
            return is_top;
        }
    }
}
