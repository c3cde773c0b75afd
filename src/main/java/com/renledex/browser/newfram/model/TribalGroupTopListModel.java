/*
 * Holds the list for a group's top posts, each row only a post id and title as text.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGroupTopListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String post_id;
        private String post_title;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }
    }
}
