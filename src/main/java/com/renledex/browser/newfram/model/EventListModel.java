/*
 * Holds a list of event rows under a status code and message; each DataBean carries a title, an
 * image, start and end times and a numeric state, all read-only through getters and left at null
 * or 0 unless set from outside.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class EventListModel {

    private int code;
    private String msg;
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

    public static class DataBean {

        private String id;
        private String title;
        private String img;
        private String click_num;
        private String start_time;
        private String end_time;
        /**
         * An int, so a missing value reads as 0 rather than null; this class gives no meaning to
         * particular values.
         */
        private int state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getClick_num() {
            return click_num;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getState() {
            return state;
        }
    }
}
