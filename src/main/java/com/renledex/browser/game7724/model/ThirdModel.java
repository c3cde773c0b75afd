/*
 * Carries a single success string.
 */
package com.renledex.browser.game7724.model;

/**
 * @包名 com.renledex.browser.game7724.model
 */
public class ThirdModel {
    public String success;
}
