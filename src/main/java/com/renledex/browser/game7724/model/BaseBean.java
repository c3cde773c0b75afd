/*
 * Holds one shared integer constant, SUCCESS_CODE, whose value is 1.
 */
package com.renledex.browser.game7724.model;

public class BaseBean {
    public static final int SUCCESS_CODE = 1;
}
