/*
 * Read-only holder for a numeric result and a message, with no setters.
 */
package com.renledex.browser.game7724.model;

public class PhoneCodeModel {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
