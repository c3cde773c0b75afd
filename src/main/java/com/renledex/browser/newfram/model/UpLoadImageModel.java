/*
 * Holds an image upload reply: msg and data.imgurl; unlike most replies here it has no code field.
 */
package com.renledex.browser.newfram.model;

public class UpLoadImageModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
