/*
 * Parcelable carrier for a banner entry made of 13 string fields describing an image, a link and
 * the game it points to. writeToParcel writes the fields in declaration order and
 * CREATOR.createFromParcel reads them back in exactly that order. Adding, removing or reordering a
 * field means changing both methods together. Every field, including the ones that look like flags
 * such as mustlogin, is kept as a String, so callers compare or parse the text themselves.
 */
package com.renledex.browser.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Game7724BannerModel implements Parcelable {
    public String img;
    public String url;
    public String game_name;
    public String style;
    public String mustlogin;
    public String game_id;
    public String game_logo;
    public String gamekey;
    public String gamebackimg;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String gtype;
    public String egretruntime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here has a matching readString in createFromParcel at the same
        // position; for example img is first and egretruntime is thirteenth on both sides.
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(game_name);
        dest.writeString(style);
        dest.writeString(mustlogin);
        dest.writeString(game_id);
        dest.writeString(game_logo);
        dest.writeString(gamekey);
        dest.writeString(gamebackimg);
        dest.writeString(isdownbackimg);
        dest.writeString(isdownbackmusic);
        dest.writeString(gtype);
        dest.writeString(egretruntime);
    }
    public static final Parcelable.Creator<Game7724BannerModel> CREATOR = new Creator<Game7724BannerModel>() {
        public Game7724BannerModel[] newArray(int size) {
            return new Game7724BannerModel[size];
        }
        public Game7724BannerModel createFromParcel(Parcel source) {
            // Starts from an empty object and fills every public field from the parcel, so any
            // field added to the class but not read here stays null after unparceling.
            Game7724BannerModel game7724BannerModel = new Game7724BannerModel();
            game7724BannerModel.img = source.readString();
            game7724BannerModel.url = source.readString();
            game7724BannerModel.game_name = source.readString();
            game7724BannerModel.style = source.readString();
            game7724BannerModel.mustlogin = source.readString();
            game7724BannerModel.game_id = source.readString();
            game7724BannerModel.game_logo = source.readString();
            game7724BannerModel.gamekey = source.readString();
            game7724BannerModel.gamebackimg = source.readString();
            game7724BannerModel.isdownbackimg = source.readString();
            game7724BannerModel.isdownbackmusic = source.readString();
            game7724BannerModel.gtype = source.readString();
            game7724BannerModel.egretruntime = source.readString();
            return game7724BannerModel;
        }
    };
}
