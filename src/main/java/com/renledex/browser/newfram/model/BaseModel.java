/*
 * Gson-filled reply that keeps only the JSON code and msg.
 */
package com.renledex.browser.newfram.model;

public class BaseModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
