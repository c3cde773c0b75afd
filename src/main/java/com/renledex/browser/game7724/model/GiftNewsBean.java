package com.renledex.browser.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for a gift card entry with nine private string fields, readable and writable
 * through getters, setters or the nine-argument constructor. getImg and setImg read and write
 * game_logo, so an image set through setImg comes back from the parcel as game_logo. writeToParcel
 * and CREATOR.createFromParcel move the fields in the same fixed order as the constructor's
 * parameters, and toString prints them in that order too. Any new field must be added to all four
 * places to survive parceling and show up in logs.
 */
public class GiftNewsBean implements Parcelable{
    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    /**
     * per, card_total2 and card_remain2 are declared between their accessors, but they are
     * ordinary private fields like the ones listed below.
     */
    private String per;

    public String getCard_total2() {
        return card_total2;
    }

    public void setCard_total2(String card_total2) {
        this.card_total2 = card_total2;
    }

    private String card_total2;

    public String getCard_remain2() {
        return card_remain2;
    }

    public void setCard_remain2(String card_remain2) {
        this.card_remain2 = card_remain2;
    }

    private String card_remain2;

    private String game_name;
    private String game_logo;
    private String ft_id;
    private String card_type;
    private String game_id;
    private String game_type;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    // the image is stored in game_logo
    public String getImg() {
        return game_logo;
    }

    /**
     * Overwrites game_logo, so calling this after the full constructor replaces the logo passed
     * there.
     */
    public void setImg(String img) {
        game_logo = img;
    }

    public String getFt_id() {
        return ft_id;
    }

    public void setFt_id(String ft_id) {
        this.ft_id = ft_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    @Override
    public String toString() {
        // Lists the fields in constructor order; the image appears under game_logo because there
        // is no separate img field.
        return "GiftNewsBean{" +
                "game_name='" + game_name + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", ft_id='" + ft_id + '\'' +
                ", card_type='" + card_type + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", card_remain2='" + card_remain2 + '\'' +
                ", card_total2='" + card_total2 + '\'' +
                ", per='" + per + '\'' +
                '}';
    }

    /**
     * Needed by CREATOR.createFromParcel, which builds an empty object and then fills its fields.
     */
    public GiftNewsBean() {
    }

    /**
     * Parameter order matches the parcel order; swapping two String arguments compiles without
     * error but stores the values in the wrong fields.
     */
    public GiftNewsBean(String game_name, String game_logo, String ft_id, String card_type, String game_id, String game_type, String card_remain2, String card_total2, String per) {
        this.game_name = game_name;
        this.game_logo = game_logo;
        this.ft_id = ft_id;
        this.card_type = card_type;
        this.game_id = game_id;
        this.game_type = game_type;
        this.card_remain2 = card_remain2;
        this.card_total2 = card_total2;
        this.per = per;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is game_name, game_logo, ft_id, card_type, game_id, game_type,
        // card_remain2, card_total2, per, and createFromParcel must read in exactly this sequence.
        dest.writeString(game_name);
        dest.writeString(game_logo);
        dest.writeString(ft_id);
        dest.writeString(card_type);
        dest.writeString(game_id);
        dest.writeString(game_type);
        dest.writeString(card_remain2);
        dest.writeString(card_total2);
        dest.writeString(per);
    }

    public static final Parcelable.Creator<GiftNewsBean> CREATOR = new Parcelable.Creator<GiftNewsBean>() {
        public GiftNewsBean[] newArray(int size) {
            return new GiftNewsBean[size];
        }

        public GiftNewsBean createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through the constructor, so the read order
            // alone decides which value lands where.
            GiftNewsBean data = new GiftNewsBean();
            data.game_name = source.readString();
            data.game_logo = source.readString();
            data.ft_id = source.readString();
            data.card_type = source.readString();
            data.game_id = source.readString();
            data.game_type = source.readString();
            data.card_remain2 = source.readString();
            data.card_total2 = source.readString();
            data.per = source.readString();
            return data;
        }
    };
}
