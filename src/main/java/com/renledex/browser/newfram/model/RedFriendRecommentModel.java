/*
 * Holds the recommended friends reply: code, msg and a list of users with uid, nickname, head_img
 * and level as text, and sex and apply_status as ints.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedFriendRecommentModel {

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

        private String uid;
        private String nickname;
        private String head_img;
        private String level;
        private int sex;
        private int apply_status;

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

        public int getSex() {
            return sex;
        }

        public int getApply_status() {
            return apply_status;
        }

        /**
         * apply_status is the only field with a setter, so it can be changed on an entry that is
         * already shown; it reads 0 when the reply omits it.
         */
        public void setApply_status(int apply_status) {
            this.apply_status = apply_status;
        }
    }
}
