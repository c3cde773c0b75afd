/*
 * Read-only holder for a numeric success value and a message, with no setters.
 */
package com.renledex.browser.game7724.model;

public class RegisterModel {

    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
