/*
 * Wraps a list of RecommendationModel items from the game7724 package under a status code and
 * message, and defines no row type of its own.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.game7724.model.RecommendationModel;

import java.util.List;

public class MainGameModel {

    private int code;
    private String msg;
    private List<RecommendationModel> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecommendationModel> getData() {
        return data;
    }
}
