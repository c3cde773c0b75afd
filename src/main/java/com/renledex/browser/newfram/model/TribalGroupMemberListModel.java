/*
 * Holds a group's member page: the member count and is_admin as text, one admin entry and the list
 * of ordinary members. admin_list holds a single AdminListBean object, not a list, while each
 * member row carries its own member_list_id, nickname, avatar and post count. Only the member list
 * has a setter, so it can be replaced after parsing.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGroupMemberListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String member_sum;
        /**
         * Kept as text, so compare it as a string.
         */
        private String is_admin;
        private AdminListBean admin_list;
        private List<MemberListBean> member_list;

        public String getMember_sum() {
            return member_sum;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public AdminListBean getAdmin_list() {
            return admin_list;
        }

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        /**
         * Swaps in a whole new list; anyone holding the old list reference keeps the old rows.
         */
        public void setMember_list(List<MemberListBean> member_list) {
            this.member_list = member_list;
        }

        public static class AdminListBean {

            private String nickname;
            private String head_img;
            private String post_sum;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }

        public static class MemberListBean {

            private String member_list_id;
            private String nickname;
            private String head_img;
            private String post_sum;

            public String getMember_list_id() {
                return member_list_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }
    }
}
