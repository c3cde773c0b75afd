/*
 * Holds a username and a password, each set through its own setter.
 */
package com.renledex.browser.game7724.model;

public class UserMessage {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
