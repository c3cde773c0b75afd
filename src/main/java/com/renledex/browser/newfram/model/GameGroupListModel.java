/*
 * Wraps its group rows one level deeper than most models here: the message sits beside a DataBean,
 * and the rows live in that DataBean's list as LsitDataBean items. Callers therefore reach a row
 * through getData().getList(), and either step may return null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameGroupListModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LsitDataBean> list;

        public List<LsitDataBean> getList() {
            return list;
        }

        public static class LsitDataBean {

            private String group_id;
            private String group_name;
            private String group_icon;
            /**
             * Member and post sums arrive as Strings, not numbers.
             */
            private String member_sum;
            private String post_sum;

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_icon() {
                return group_icon;
            }

            public String getMember_sum() {
                return member_sum;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }
    }
}
