/*
 * Holds one strategy article reply: code, msg and a data part with the title, author, publish
 * time, content and a nested game card. Every value in the data part is text, including the game's
 * rand_visits.
 */
package com.renledex.browser.newfram.model;

public class StrategyDetailModel {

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

        private String title;
        private String author;
        /**
         * Kept as text; nothing here parses it as a date.
         */
        private String publictime_str;
        private String content;
        /**
         * Stays null unless the reply fills it, so check it before reading any game field.
         */
        private GameBean game;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublictime_str() {
            return publictime_str;
        }

        public String getContent() {
            return content;
        }

        public GameBean getGame() {
            return game;
        }

        public static class GameBean {

            private String game_id;
            private String game_name;
            private String game_logo;
            private String game_type_name;
            private String short_desc;
            /**
             * A count held as text; parse it before comparing or adding.
             */
            private String rand_visits;

            public String getGame_id() {
                return game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public String getRand_visits() {
                return rand_visits;
            }
        }
    }
}
