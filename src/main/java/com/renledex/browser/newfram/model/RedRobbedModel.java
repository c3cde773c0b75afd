package com.renledex.browser.newfram.model;

/**
 * A socket message without act: someone took one of the user's cards. data names that user.
 */
public class RedRobbedModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String fetch_uid;
        private String head_img;
        private String nickname;

        public String getFetch_uid() {
            return fetch_uid;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
