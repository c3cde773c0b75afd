/*
 * Holds the reply to receiving a friend's red card: code, msg and one data part with the card's
 * kid, the numbers experience, gold, power, odd and money, and timing and status ints. Only money
 * has a setter, so it is the one value a caller can change after the reply is read; every other
 * field keeps what was filled in or its default of 0 or null.
 */
package com.renledex.browser.newfram.model;

public class ReceiveFriendRedCardModel {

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

        private String kid;
        private int experience;
        private int gold;
        private int power;
        private int odd;
        /**
         * A float, so an amount with cents is held as the nearest float value; setMoney overwrites
         * it in place.
         */
        private float money;
        private int open_status;
        private int open_time;
        private int rest_time;
        private int user_status;

        public String getKid() {
            return kid;
        }

        public int getExperience() {
            return experience;
        }

        public int getGold() {
            return gold;
        }

        public int getPower() {
            return power;
        }

        public int getOdd() {
            return odd;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getOpen_status() {
            return open_status;
        }

        public int getOpen_time() {
            return open_time;
        }

        public int getRest_time() {
            return rest_time;
        }

        public int getUser_status() {
            return user_status;
        }
    }
}
