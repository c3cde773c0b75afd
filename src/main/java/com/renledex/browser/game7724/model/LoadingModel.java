/*
 * Read-only holder for a response with a numeric code and one DataBean carrying an image, a link,
 * an object type and an object id. Both classes implement Serializable, so an instance can be put
 * into an Intent or a Bundle.
 */
package com.renledex.browser.game7724.model;

import java.io.Serializable;

public class LoadingModel implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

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
