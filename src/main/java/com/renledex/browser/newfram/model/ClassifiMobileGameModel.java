/*
 * Reply whose data.game list holds DataBeans rows. These add nothing to
 * GameRecommendModel.DataBean, so code that takes that type accepts them.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class ClassifiMobileGameModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DataBeans> game;

        public List<DataBeans> getGame() {
            return game;
        }

        /** A game row: the same fields as GameRecommendModel's. */
        public static class DataBeans extends GameRecommendModel.DataBean {
        }
    }
}
