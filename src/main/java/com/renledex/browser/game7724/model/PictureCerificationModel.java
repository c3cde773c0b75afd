/*
 * Read-only holder for a numeric result, an image string and a message; none of the fields has a
 * setter.
 */
package com.renledex.browser.game7724.model;

public class PictureCerificationModel {

    private int result;
    private String img;
    private String message;

    public int getResult() {
        return result;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }
}
