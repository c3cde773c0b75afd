/*
 * Holds a reply made of an int code, a message and a nested DataBean. The DataBean carries two int
 * flags and a list of QqListBean entries. No method checks or converts values: each accessor only
 * reads or writes its field. Unset ints stay 0 and unset objects stay null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class HadVipGiftModel {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so getData().getQq_list() throws NullPointerException on
     * a reply with no data.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both have_ fields are ints, so a missing value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public static class DataBean {

        private int have_package;
        private int have_vip_package;
        /**
         * Stays null unless set, so callers must check it before iterating. An empty list and a
         * null list are separate cases here.
         */
        private List<QqListBean> qq_list;

        public int getHave_package() {
            return have_package;
        }

        public void setHave_package(int have_package) {
            this.have_package = have_package;
        }

        public int getHave_vip_package() {
            return have_vip_package;
        }

        public void setHave_vip_package(int have_vip_package) {
            this.have_vip_package = have_vip_package;
        }

        public List<QqListBean> getQq_list() {
            return qq_list;
        }

        public void setQq_list(List<QqListBean> qq_list) {
            this.qq_list = qq_list;
        }

        /**
         * Holds one list entry as four strings and an int type. qq_type defaults to 0 when unset,
         * and the string fields default to null.
         */
        public static class QqListBean {

            private String qq_android_key;
            private String qq_img;
            private String qq_name;
            /**
             * qq_number is kept as a String, so any leading zeros or non-digit characters are kept
             * exactly as set.
             */
            private String qq_number;
            private int qq_type;

            public void setQq_android_key(String qq_android_key) {
                this.qq_android_key = qq_android_key;
            }

            public String getQq_android_key() {
                return qq_android_key;
            }

            public String getQq_img() {
                return qq_img;
            }

            public void setQq_img(String qq_img) {
                this.qq_img = qq_img;
            }

            public String getQq_name() {
                return qq_name;
            }

            public void setQq_name(String qq_name) {
                this.qq_name = qq_name;
            }

            public String getQq_number() {
                return qq_number;
            }

            public void setQq_number(String qq_number) {
                this.qq_number = qq_number;
            }

            public int getQq_type() {
                return qq_type;
            }

            public void setQq_type(int qq_type) {
                this.qq_type = qq_type;
            }
        }
    }
}
