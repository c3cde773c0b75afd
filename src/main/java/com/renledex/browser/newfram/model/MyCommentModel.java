/*
 * Holds a list of comment rows under a status code and message. Each row carries its own id, gid
 * and tid, the game name, the author's username and avatar image, the text and a creation-time
 * string.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MyCommentModel {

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

        private String id;
        /**
         * gid and tid are kept as Strings, and this class gives them no further meaning.
         */
        private String gid;
        private String tid;
        private String game_name;
        private String username;
        private String head_img;
        private String content;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getTid() {
            return tid;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
