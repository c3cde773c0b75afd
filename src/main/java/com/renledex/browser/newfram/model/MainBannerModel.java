/*
 * Holds a status code and a list of rows with an image, url, obj_type and obj_id; both the outer
 * class and DataBean are Serializable.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;
import java.util.List;

public class MainBannerModel implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable along with the outer class, because serializing the model also writes
     * each row in data.
     */
    public static class DataBean implements Serializable {

        private String img;
        private String url;
        private int obj_type;
        private String obj_id;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public int getObj_type() {
            return obj_type;
        }

        public String getObj_id() {
            return obj_id;
        }
    }
}
