/*
 * A single search title, made Serializable so it can be passed or stored whole.
 */
package com.renledex.browser.newfram.model;

import java.io.Serializable;

public class HotSearchModel implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
