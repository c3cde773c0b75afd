/*
 * Holds one event record as a nested data object: a status code and message wrap a DataBean, which
 * in turn embeds a GameBean for the linked game. No field in these classes is assigned anywhere
 * inside them, so each value stays at its Java default (null or 0) until code outside the class
 * fills it. Callers walk the tree through getters in the order getData, then getGame, and each
 * step can yield null.
 */
package com.renledex.browser.newfram.model;

public class EventDetailModel {

    private int code;
    private String msg;
    /**
     * Null whenever no payload was filled in, so check it before chaining calls such as
     * getData().getTitle().
     */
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

        private String id;
        private String title;
        private String img;
        private String start_time;
        private String end_time;
        private String descript;
        private int comment_count;
        private String click_num;
        /**
         * game_id is a separate field from game, and nothing here keeps it in step with
         * game.getGame_id().
         */
        private String game_id;
        private GameBean game;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescript() {
            return descript;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getClick_num() {
            return click_num;
        }

        public String getGame_id() {
            return game_id;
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
