/*
 * Carries the reply to buying a red card: code, msg and the bought card, which reuses the card
 * type of RedCardListModel. The model is flattened into a Parcel as int, string, then card, and
 * the Parcel constructor reads the same three in the same order; CREATOR builds instances from
 * that constructor.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable because RedShortageDialogGoldActivity reads the whole reply back from its "data_key"
 * extra.
 */
public class RedCardBuyModel implements Parcelable {

    private int code;
    private String msg;
    private RedCardListModel.DataBeanX.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RedCardListModel.DataBeanX.DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, parcelable must match the constructor below; a mismatch misreads
        // every later value.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeParcelable(this.data, flags);
    }

    public RedCardBuyModel() {
    }

    protected RedCardBuyModel(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // The card's own class loader is passed so its CREATOR can be found; a null card is
        // written and read back as null.
        this.data = in.readParcelable(RedCardListModel.DataBeanX.DataBean.class.getClassLoader());
    }

    public static final Creator<RedCardBuyModel> CREATOR = new Creator<RedCardBuyModel>() {
        @Override
        public RedCardBuyModel createFromParcel(Parcel source) {
            return new RedCardBuyModel(source);
        }

        @Override
        public RedCardBuyModel[] newArray(int size) {
            return new RedCardBuyModel[size];
        }
    };
}
