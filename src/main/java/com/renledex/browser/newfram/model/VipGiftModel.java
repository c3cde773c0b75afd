/*
 * Holds the VIP gift page: code and msg, plus the user's recharge amount, two description texts
 * and a list of detail entries. Each entry has a name and its own list of awards with a name and
 * image, so the data nests three levels: data, detail_list, award_list.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class VipGiftModel {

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
         * An amount held as text; parse it before any comparison or arithmetic.
         */
        private String user_recharge_amount;
        private String get_package_desc;
        private String package_desc;
        private List<DetailListBean> detail_list;

        public String getUser_recharge_amount() {
            return user_recharge_amount;
        }

        public String getGet_package_desc() {
            return get_package_desc;
        }

        public String getPackage_desc() {
            return package_desc;
        }

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        public static class DetailListBean {

            private String detail_name;
            /**
             * Null unless the reply fills it, so an entry without awards needs a check before
             * iterating.
             */
            private List<AwardListBean> award_list;

            public String getDetail_name() {
                return detail_name;
            }

            public List<AwardListBean> getAward_list() {
                return award_list;
            }

            public static class AwardListBean {

                private String award_name;
                private String award_img;

                public String getAward_name() {
                    return award_name;
                }

                public String getAward_img() {
                    return award_img;
                }
            }
        }
    }
}
