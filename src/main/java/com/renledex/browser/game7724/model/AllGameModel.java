/*
 * Plain holder for a single public string field, gamenams.
 */
package com.renledex.browser.game7724.model;

public class AllGameModel {
    public String gamenams;
}
