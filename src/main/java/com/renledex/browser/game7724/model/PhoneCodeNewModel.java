package com.renledex.browser.game7724.model;

/**
 * Response holder with an int code and a String msg, readable only through getters; the class has
 * no setters or constructor arguments.
 */
public class PhoneCodeNewModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
