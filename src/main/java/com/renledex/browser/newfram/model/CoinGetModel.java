/*
 * Reply with a code, msg and a list of records. Each record holds eight string fields read from
 * JSON keys of the same names.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;
import java.util.List;

public class CoinGetModel {

    private int code;
    private String msg;
    /**
     * Null, not empty, when the JSON has no data key, so check it before looping.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a whole record can be put in an Intent or Bundle.
     */
    public static class DataBean implements Serializable {

        private String ppc;
        private String subject;
        private String createtime;
        private String game_name;
        private String game_logo;
        private String spend_order;
        private String recharge_order;
        /**
         * Kept as text even where the JSON sends a number.
         */
        private String status;

        public String getPpc() {
            return ppc;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getSpend_order() {
            return spend_order;
        }

        public String getRecharge_order() {
            return recharge_order;
        }

        public String getStatus() {
            return status;
        }
    }
}
