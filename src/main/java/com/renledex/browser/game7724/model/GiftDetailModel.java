/*
 * Bean for a gift package's detail, with 16 string fields exposed through plain getters and
 * setters. It carries the same fields as GiftNewModel plus game_url and card. Times, counts and
 * status values are all kept as text, so any numeric or date handling happens in the caller. It is
 * not Parcelable, so passing it between components needs another mechanism.
 */
package com.renledex.browser.game7724.model;

public class GiftDetailModel {
    private String id;
    private String game_id;
    private String package_name;
    private String package_des;
    private String surplus;
    private String get_num;
    private String get_status;
    private String public_time;
    private String start_time;
    private String end_time;
    private String time_interval;
    private String game_url;
    private String game_logo;
    private String game_name;
    private String num_count;
    private String card;

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    public void setGet_status(String get_status) {
        this.get_status = get_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setNum_count(String num_count) {
        this.num_count = num_count;
    }

    public void setPackage_des(String package_des) {
        this.package_des = package_des;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getId() {
        return id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGet_num() {
        return get_num;
    }

    public String getGet_status() {
        return get_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getNum_count() {
        return num_count;
    }

    public String getPackage_des() {
        return package_des;
    }

    public String getSurplus() {
        return surplus;
    }

    /**
     * card exists only on this class and not on GiftNewModel.
     */
    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
