/*
 * Holds the list of report categories, each an id and a display name, both kept as text.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class ReportTypeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
