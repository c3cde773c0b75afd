/*
 * Holds a gift search reply: a code and a data part whose result list has one package per row,
 * with its name and description, get_status, surplus and the game logo, all as text.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchGiftModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            private String id;
            private String package_name;
            private String package_des;
            private String get_status;
            /**
             * Kept as text; any arithmetic on it needs a parse first.
             */
            private String surplus;
            private String game_logo;

            public String getId() {
                return id;
            }

            public String getPackage_name() {
                return package_name;
            }

            public String getPackage_des() {
                return package_des;
            }

            public String getGet_status() {
                return get_status;
            }

            public String getSurplus() {
                return surplus;
            }

            /**
             * The only setter, so a row's surplus can be changed in place without refetching the
             * results.
             */
            public void setSurplus(String surplus) {
                this.surplus = surplus;
            }

            public String getGame_logo() {
                return game_logo;
            }
        }
    }
}
