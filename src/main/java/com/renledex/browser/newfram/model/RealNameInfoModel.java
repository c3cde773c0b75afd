/*
 * Holds a list of entries, each a name and idcard pair; getData returns the list itself, so
 * changes made to it reach this model.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RealNameInfoModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String idcard;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
