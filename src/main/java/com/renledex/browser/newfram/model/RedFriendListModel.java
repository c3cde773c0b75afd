/*
 * Holds the friend list reply: code and a list of friend entries with ids, nickname, head_img,
 * level, and ints for type, sex, user status, rest time and online state. Several fields have
 * setters, so a caller can update an entry in place. getData returns the list itself, so those
 * changes are seen by everyone holding the model.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendListModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String apply_id;
        private String uid;
        private String nickname;
        private String head_img;
        /**
         * Text, because it is sent as the KEY_LEVEL extra, which RedFriendDetailActivity reads with
         * getStringExtra.
         */
        private String level;
        private int type;
        private int sex;
        private int user_status;
        private int rest_time;
        /**
         * is_online and offline_content have setters but no getters here, so values set on them
         * cannot be read back through this class.
         */
        private int is_online;
        private String offline_content;

        public String getApply_id() {
            return apply_id;
        }

        /**
         * apply_id, level, user_status and rest_time are both readable and writable, so a caller
         * can change them on an entry it keeps and read them back.
         */
        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getType() {
            return type;
        }

        public int getSex() {
            return sex;
        }

        public int getUser_status() {
            return user_status;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }

        public int getRest_time() {
            return rest_time;
        }

        public void setRest_time(int rest_time) {
            this.rest_time = rest_time;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public void setOffline_content(String offline_content) {
            this.offline_content = offline_content;
        }
    }
}
