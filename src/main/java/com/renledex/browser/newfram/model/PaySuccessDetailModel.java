/*
 * Holds a status code and a data object with two payment records, current and last; each record is
 * a CurrentBean with a send id, pay money, fetched gold and allowed gold. Only CurrentBean
 * implements Parcelable, so a single record can be put in an Intent or Bundle, but the outer model
 * and DataBean cannot be parcelled.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaySuccessDetailModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * current and last have the same shape. PayRewardActivity reads either back as a
         * CurrentBean.
         */
        private CurrentBean current;
        private CurrentBean last;

        public CurrentBean getCurrent() {
            return current;
        }

        public CurrentBean getLast() {
            return last;
        }

        public static class CurrentBean implements Parcelable {

            private String send_id;
            /**
             * Money and gold amounts are Strings, so no arithmetic or rounding happens here.
             */
            private String pay_money;
            private String fetch_gold;
            private String allow_gold;

            public String getSend_id() {
                return send_id;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getFetch_gold() {
                return fetch_gold;
            }

            public String getAllow_gold() {
                return allow_gold;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel constructor must read fields in exactly this write order; swapping
                // two lines would, for example, put pay_money into send_id on the receiving side.
                dest.writeString(this.send_id);
                dest.writeString(this.pay_money);
                dest.writeString(this.fetch_gold);
                dest.writeString(this.allow_gold);
            }

            public CurrentBean() {
            }

            protected CurrentBean(Parcel in) {
                this.send_id = in.readString();
                this.pay_money = in.readString();
                this.fetch_gold = in.readString();
                this.allow_gold = in.readString();
            }

            public static final Creator<CurrentBean> CREATOR = new Creator<CurrentBean>() {
                @Override
                public CurrentBean createFromParcel(Parcel source) {
                    return new CurrentBean(source);
                }

                @Override
                public CurrentBean[] newArray(int size) {
                    // Android uses this to size arrays of CurrentBean when a list of them is
                    // unparcelled.
                    return new CurrentBean[size];
                }
            };
        }
    }
}
