/*
 * Holds a response's status code, message and nested user record; only code and msg can be read,
 * since Data's fields are private and have no accessors.
 */
package com.renledex.browser.game7724.model;

/**
 * @包名 com.renledex.browser.game7724.model
 */
public class RegisterNewModel{

    private int code;
    private String msg;
    private Data data;

    public static class Data {

        private int uid;
        private String username;
        private String nickname;
        private String img;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
