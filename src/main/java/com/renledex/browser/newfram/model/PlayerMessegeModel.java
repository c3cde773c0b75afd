/*
 * Holds only a list of message rows; each row names a group and post by id and title, plus the
 * sender's nickname, avatar image, content text and a createtime string.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class PlayerMessegeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String group_id;
        private String post_id;
        private String post_title;
        private String nickname;
        private String head_img;
        private String content;
        /**
         * Kept as a String, so sorting or formatting by time is left to the caller.
         */
        private String createtime;

        public String getGroup_id() {
            return group_id;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
