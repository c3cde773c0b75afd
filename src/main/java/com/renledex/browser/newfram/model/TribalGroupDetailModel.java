/*
 * Holds one tribal group's detail as text: name, icon, background image, member and post counts,
 * status, is_member and the chief's nickname. is_member is the one field with a setter, so the
 * held copy can be flipped without refetching.
 */
package com.renledex.browser.newfram.model;

public class TribalGroupDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Public because DBManager reads and writes the fields directly to keep the recently viewed
         * groups.
         */
        public String group_id;
        public String group_name;
        public String group_icon;
        public String group_bgimg;
        public String member_sum;
        public String post_sum;
        public String status;
        public String is_member;
        /**
         * Has no getter; it is read through the public field only.
         */
        public String chief_nickname;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public String getPost_sum() {
            return post_sum;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_member() {
            return is_member;
        }

        /**
         * Changes this held object only; anything copied or stored from it earlier keeps the old
         * value.
         */
        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }
    }
}
