/*
 * Holds a single title, which can be read only through its getter.
 */
package com.renledex.browser.game7724.model;

public class SearchHotModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
