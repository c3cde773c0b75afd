package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchMobileGameModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A game row: the same fields as GameRecommendModel's. */
    public static class DataBean extends GameRecommendModel.DataBean {
    }
}
