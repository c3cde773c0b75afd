/*
 * Reply with a code, msg and a list of comments. Each comment carries its author, text, a time
 * string, a string list img and a list of replies. ding is the one field with a setter, so a
 * screen can change the count shown in a row without refetching.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;
import java.util.List;

public class EventCommentListModel {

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

    public static class DataBean implements Serializable {

        private String id;
        private String tid;
        private String content;
        private String username;
        private String user_avatar;
        /**
         * Text, not a timestamp; no parsing happens here.
         */
        private String create_time_str;
        private String building_num;
        private int ding;
        /**
         * Null when the JSON has no img key, not an empty list.
         */
        private List<String> img;
        /**
         * Also null when absent. Each reply is a flat ReplyBean, not nested further.
         */
        private List<ReplyBean> reply;

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getCreate_time_str() {
            return create_time_str;
        }

        public String getBuilding_num() {
            return building_num;
        }

        public int getDing() {
            return ding;
        }

        /**
         * Changes only this copy; nothing here sends the new value to the server.
         */
        public void setDing(int ding) {
            this.ding = ding;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        /**
         * Must stay Serializable, because DataBean holds a list of these, and serializing a
         * comment with replies would otherwise throw NotSerializableException.
         */
        public static class ReplyBean implements Serializable {

            private String id;
            private String pid;
            private String content;
            private String username;
            private String reply_username;
            private String create_time_str;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getContent() {
                return content;
            }

            public String getUsername() {
                return username;
            }

            public String getReply_username() {
                return reply_username;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }
        }
    }
}
