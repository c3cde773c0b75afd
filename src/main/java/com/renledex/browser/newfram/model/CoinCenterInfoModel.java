/*
 * Gson-filled reply with a code and msg, plus data holding two int flags, a userinfo object and a
 * qibiinfo object. Field names are read as the JSON keys, so renaming one, such as head_img, stops
 * it from being filled.
 */
package com.renledex.browser.newfram.model;

public class CoinCenterInfoModel {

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

        /**
         * Absent keys leave both flags at 0.
         */
        private int isMustRealName;
        private int isRealName;
        /**
         * Null when the JSON omits the object, so check it before reading uid or mobile.
         */
        private UserinfoBean userinfo;
        private QibiinfoBean qibiinfo;

        public int getIsMustRealName() {
            return isMustRealName;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public QibiinfoBean getQibiinfo() {
            return qibiinfo;
        }

        public static class UserinfoBean {

            private String uid;
            private String nickname;
            private String head_img;
            private String mobile;

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class QibiinfoBean {

            /**
             * Held as text, so any arithmetic needs parsing first.
             */
            private String ppc;
            /**
             * 0 when absent.
             */
            private int isSetPayPwd;

            public String getPpc() {
                return ppc;
            }

            public int getIsSetPayPwd() {
                return isSetPayPwd;
            }
        }
    }
}
