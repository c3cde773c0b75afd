/*
 * Holds only a data wrapper with one boolean result, which reads false whenever it was never set.
 */
package com.renledex.browser.newfram.model;

public class MyBaseIfOpenModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
