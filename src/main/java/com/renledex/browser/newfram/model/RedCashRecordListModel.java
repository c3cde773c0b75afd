/*
 * Holds the cash record reply: code, msg, a total_money as text and a list of records, each with
 * week, time, applied and actual amounts as text and an int status. The amounts are strings, so
 * any sum or comparison needs the caller to parse them.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedCashRecordListModel {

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

        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String week;
            private String time;
            private String apply_money;
            private String fact_money;
            /**
             * An int that is 0 when the reply omits it, so a missing status reads like a status of
             * 0.
             */
            private int status;

            public String getWeek() {
                return week;
            }

            public String getTime() {
                return time;
            }

            public String getApply_money() {
                return apply_money;
            }

            public String getFact_money() {
                return fact_money;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
