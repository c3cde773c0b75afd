/*
 * Holds the reply to a red-envelope share: a code, a message and a data part with one money
 * amount. Only the data part is Parcelable, so the amount can go to another screen on its own
 * while code and msg stay behind.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedShareModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        /**
         * The only field written to the parcel, so it is the whole parceled state.
         */
        private float money;

        public float getMoney() {
            return money;
        }

        @Override
        public int describeContents() {
            // Nothing here writes a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.money);
        }

        public DataBean() {
        }

        /**
         * Reads back exactly the one float that writeToParcel writes; any new field must be added
         * to both in the same order.
         */
        protected DataBean(Parcel in) {
            this.money = in.readFloat();
        }

        /**
         * Android reads this static field to rebuild DataBean objects and arrays from a parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
