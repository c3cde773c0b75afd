package com.renledex.browser.game7724.model;

/**
 * Plain response holder with success and msg strings.
 */
public class FeedbackModel {
    public String success;
    public String msg;
}
