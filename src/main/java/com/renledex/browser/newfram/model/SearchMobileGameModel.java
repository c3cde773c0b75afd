package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchMobileGameModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String game_id;
        private String game_name;
        private String game_size;
        private String download_num;
        private String game_type;
        private String star;
        private String game_logo;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getStar() {
            return star;
        }

        public String getGame_logo() {
            return game_logo;
        }
    }
}
