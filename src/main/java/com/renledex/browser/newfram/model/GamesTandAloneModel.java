/*
 * Carries a single id and implements Parcelable, so the object can pass between Android components
 * through a Parcel.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GamesTandAloneModel implements Parcelable {

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must handle the same fields in the same order,
        // so a new field has to be added to both.
        dest.writeString(this.id);
    }

    public GamesTandAloneModel() {
    }

    protected GamesTandAloneModel(Parcel in) {
        this.id = in.readString();
    }

    public static final Creator<GamesTandAloneModel> CREATOR = new Creator<GamesTandAloneModel>() {
        @Override
        public GamesTandAloneModel createFromParcel(Parcel source) {
            return new GamesTandAloneModel(source);
        }

        @Override
        public GamesTandAloneModel[] newArray(int size) {
            return new GamesTandAloneModel[size];
        }
    };
}
