/*
 * Holds one game entry's details as strings and makes it Parcelable so it can be passed between
 * Android components. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Because every value is a string, a
 * change to one order without the other would silently shift values into the wrong fields. The
 * field type is neither written nor read, so a copy rebuilt from a parcel has type null.
 */
package com.renledex.browser.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 游戏模型
 */
public class RecommendationModel implements Parcelable {

    public String game_id;
    public String game_name;
    public String pinyin;
    /**
     * Kept private so reads go through getStar_level, which supplies a default when the value is
     * missing.
     */
    private String star_level;
    public String game_logo;
    public String game_type;
    public String rand_visits;
    public String tag;
    public String url;
    public String style;
    public String mustlogin;
    public String gamekey;
    public String gamebackimg;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String hascollect;
    public String gtype;
    public String share_title;
    public String share_desc;
    public String share_url;
    public String short_desc;
    public String type;
    public String ext_tag;

    public String getGame_logo() {
        return game_logo;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getStar_level() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "20"; any
        // non-empty value, even "0", is returned as stored.
        if (TextUtils.isEmpty(star_level)) {
            return "20";
        }
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * The reads below must match writeToParcel one for one; note that share_desc comes before
     * share_title in both.
     */
    public static final Creator<RecommendationModel> CREATOR = new Creator<RecommendationModel>() {
        @Override
        public RecommendationModel createFromParcel(Parcel source) {
            RecommendationModel recommendationModel = new RecommendationModel();
            recommendationModel.game_id = source.readString();
            recommendationModel.game_name = source.readString();
            recommendationModel.pinyin = source.readString();
            recommendationModel.game_logo = source.readString();
            recommendationModel.game_type = source.readString();
            recommendationModel.rand_visits = source.readString();
            // Reads the raw field, so an empty level stays empty here and only getStar_level turns
            // it into "20".
            recommendationModel.star_level = source.readString();
            recommendationModel.tag = source.readString();
            recommendationModel.url = source.readString();
            recommendationModel.style = source.readString();
            recommendationModel.mustlogin = source.readString();
            recommendationModel.gamekey = source.readString();
            recommendationModel.gamebackimg = source.readString();
            recommendationModel.isdownbackimg = source.readString();
            recommendationModel.isdownbackmusic = source.readString();
            recommendationModel.hascollect = source.readString();
            recommendationModel.gtype = source.readString();
            recommendationModel.share_desc = source.readString();
            recommendationModel.share_title = source.readString();
            recommendationModel.share_url = source.readString();
            recommendationModel.short_desc = source.readString();
            recommendationModel.ext_tag = source.readString();
            return recommendationModel;
        }

        @Override
        public RecommendationModel[] newArray(int size) {
            return new RecommendationModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields directly, not through getters, so star_level is stored without its "20"
        // default.
        dest.writeString(game_id);
        dest.writeString(game_name);
        dest.writeString(pinyin);
        dest.writeString(game_logo);
        dest.writeString(game_type);
        dest.writeString(rand_visits);
        dest.writeString(star_level);
        dest.writeString(tag);
        dest.writeString(url);
        dest.writeString(style);
        dest.writeString(mustlogin);
        dest.writeString(gamekey);
        dest.writeString(gamebackimg);
        dest.writeString(isdownbackimg);
        dest.writeString(isdownbackmusic);
        dest.writeString(hascollect);
        dest.writeString(gtype);
        dest.writeString(share_desc);
        dest.writeString(share_title);
        dest.writeString(share_url);
        dest.writeString(short_desc);
        dest.writeString(ext_tag);
    }
}
