package com.renledex.browser.game7724.model;

/**
 * Bean with the same six string fields as GiftGameModel, exposed through plain getters and
 * setters. Unlike GiftGameModel it does not implement Parcelable, so it cannot be put into an
 * Intent or Bundle as is.
 */
public class GiftGameSearchModel {
    private String game_logo;
    private String public_time;
    private String count_val;
    private String game_id;
    private String game_name;
    private String get_val;

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public void setCount_val(String count_val) {
        this.count_val = count_val;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGet_val(String get_val) {
        this.get_val = get_val;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }

    public String getCount_val() {
        return count_val;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGet_val() {
        return get_val;
    }
}
