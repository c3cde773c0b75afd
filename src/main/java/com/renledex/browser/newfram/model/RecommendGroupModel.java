/*
 * Holds a list of groups, each with id, name, icon and an is_member flag kept as text. is_member
 * is the only field with a setter, so a caller can change a group's flag in place, and every
 * holder of that entry sees the change.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RecommendGroupModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String group_id;
        private String group_name;
        private String group_icon;
        private String is_member;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getIs_member() {
            return is_member;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }
    }
}
