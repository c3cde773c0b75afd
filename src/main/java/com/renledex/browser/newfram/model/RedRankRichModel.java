/*
 * Holds an invitation ranking reply: an int code, a message and a DataBean. The DataBean carries
 * the current user's rank and invite count plus a list of RanklistBean rows. Every rank, count and
 * amount is kept as a String, and nothing here sorts or checks the rows. Their order is whatever
 * order the list was given.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedRankRichModel {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so chained calls such as getData().getRanklist() need a
     * null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * my_rank and my_invete_num are strings. A value such as "10" must be parsed before
         * arithmetic, and an unset field is null rather than 0.
         */
        private String my_rank;
        private String my_invete_num;
        /**
         * Stays null unless set. Nothing checks that its rows match my_rank or that rank values
         * are unique or in order.
         */
        private List<RanklistBean> ranklist;

        public String getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(String my_rank) {
            this.my_rank = my_rank;
        }

        public String getMy_invete_num() {
            return my_invete_num;
        }

        public void setMy_invete_num(String my_invete_num) {
            this.my_invete_num = my_invete_num;
        }

        public List<RanklistBean> getRanklist() {
            return ranklist;
        }

        public void setRanklist(List<RanklistBean> ranklist) {
            this.ranklist = ranklist;
        }

        /**
         * Holds one ranking row. The rank field is a String, so sorting rows by rank as text would
         * put "10" before "2".
         */
        public static class RanklistBean {

            private String rank;
            private String heam_img;
            private String nickname;
            private String invite_num;
            private String award_img;
            /**
             * money_amount and gold_amount are strings, so any formatting such as decimals is kept
             * exactly as set, but totals need parsing first.
             */
            private String money_amount;
            private String gold_amount;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getHeam_img() {
                return heam_img;
            }

            public void setHeam_img(String heam_img) {
                this.heam_img = heam_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public void setInvite_num(String invite_num) {
                this.invite_num = invite_num;
            }

            public String getAward_img() {
                return award_img;
            }

            public void setAward_img(String award_img) {
                this.award_img = award_img;
            }

            public String getMoney_amount() {
                return money_amount;
            }

            public void setMoney_amount(String money_amount) {
                this.money_amount = money_amount;
            }

            public String getGold_amount() {
                return gold_amount;
            }

            public void setGold_amount(String gold_amount) {
                this.gold_amount = gold_amount;
            }
        }
    }
}
