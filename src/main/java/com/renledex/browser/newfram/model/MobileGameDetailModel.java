/*
 * Holds one mobile game's detail inside data, with no status code or message. The fields cover
 * name, logo, size, version, download count and url, bundle id, company, star, gift and group
 * markers, two description texts, a screenshot list and video links. Every field except game_image
 * is a String, and none has a setter, so unset values read as null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGameDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String game_name;
        private String game_logo;
        private String game_size;
        private String game_version;
        private String download_num;
        private String download_url;
        private String android_bundleid;
        private String companyname;
        private String star;
        /**
         * have_gift is a String, not a boolean, so the caller decides how to test it.
         */
        private String have_gift;
        private String group_sum;
        /**
         * game_description and game_desc are two separate fields; nothing here relates one to the
         * other, so callers choose which one to show.
         */
        private String game_description;
        private String game_desc;
        /**
         * May be null instead of an empty list.
         */
        private List<String> game_image;
        private String game_video;
        private String game_video_image;

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getGame_version() {
            return game_version;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getAndroid_bundleid() {
            return android_bundleid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getStar() {
            return star;
        }

        public String getHave_gift() {
            return have_gift;
        }

        public String getGroup_sum() {
            return group_sum;
        }

        public String getGame_description() {
            return game_description;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public List<String> getGame_image() {
            return game_image;
        }

        public String getGame_video() {
            return game_video;
        }

        public String getGame_video_image() {
            return game_video_image;
        }
    }
}
