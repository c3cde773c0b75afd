/*
 * Read-only holder for one entry with an id, a package id and name, a game logo, a card value, and
 * start and end times kept as strings. There are no setters, so the values can only come from code
 * that fills the private fields directly.
 */
package com.renledex.browser.game7724.model;

public class MyboxModel {

    private String id;
    private String package_id;
    private String package_name;
    private String game_logo;
    private String card;
    private String start_time_str;
    private String end_time_str;

    public String getId() {
        return id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getCard() {
        return card;
    }

    public String getStart_time_str() {
        return start_time_str;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }
}
