/*
 * Holds a group search reply as a list of groups, each with id, name, icon, and member and post
 * counts. The counts are kept as text, so any arithmetic or sorting by number needs a parse first.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchTribalGroupModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String group_id;
        private String group_name;
        private String group_icon;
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
