/*
 * Pairs a status code and message with a list of game rows whose fields all come from
 * GameRecommendModel.DataBean; unlike that model, this class also carries msg.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameRecommendBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A game row: the same fields as GameRecommendModel's. */
    public static class DataBean extends GameRecommendModel.DataBean {
    }
}
