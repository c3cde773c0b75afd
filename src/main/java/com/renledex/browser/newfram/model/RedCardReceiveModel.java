/*
 * Holds the reply to receiving a red card: code and msg around a data part that pairs the received
 * card with a rec part of numbers. Only the data part and its rec are Parcelable, so those, not
 * the outer reply, can be passed on. The data part writes the card and then rec, each as a nested
 * parcelable, and reads them back in that order with each type's class loader.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedCardReceiveModel {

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

    /**
     * Handed back to the card screens as the RECEIVE_DATA_KEY extra.
     */
    public static class DataBean implements Parcelable {

        /**
         * Reuses the card type of RedCardListModel, whose own Parcel layout is nested here
         * unchanged.
         */
        private RedCardListModel.DataBeanX.DataBean card;
        private RecBean rec;

        public RedCardListModel.DataBeanX.DataBean getCard() {
            return card;
        }

        public RecBean getRec() {
            return rec;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Card before rec; the Parcel constructor reads in the same order, and a null part is
            // written as null and read back as null.
            dest.writeParcelable(this.card, flags);
            dest.writeParcelable(this.rec, flags);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Each read names its type's class loader so the nested CREATOR can be found.
            this.card = in.readParcelable(RedCardListModel.DataBeanX.DataBean.class.getClassLoader());
            this.rec = in.readParcelable(RecBean.class.getClassLoader());
        }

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

        /**
         * The numbers of the received reply; Parcelable so it can ride inside the data part's
         * parcel.
         */
        public static class RecBean implements Parcelable {

            private int experience;
            private int gold;
            private int odd;
            private float money;

            public int getExperience() {
                return experience;
            }

            public int getGold() {
                return gold;
            }

            public int getOdd() {
                return odd;
            }

            public float getMoney() {
                return money;
            }

            /**
             * The only setter, so money is the one value a caller can replace on a rec it holds.
             */
            public void setMoney(float money) {
                this.money = money;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three ints then a float, and the constructor reads in this same order. Example:
                // experience 5, gold 10, odd 0 and money 1.5 go out and come back as 5, 10, 0 and
                // 1.5.
                dest.writeInt(this.experience);
                dest.writeInt(this.gold);
                dest.writeInt(this.odd);
                dest.writeFloat(this.money);
            }

            public RecBean() {
            }

            protected RecBean(Parcel in) {
                this.experience = in.readInt();
                this.gold = in.readInt();
                this.odd = in.readInt();
                this.money = in.readFloat();
            }

            public static final Creator<RecBean> CREATOR = new Creator<RecBean>() {
                @Override
                public RecBean createFromParcel(Parcel source) {
                    return new RecBean(source);
                }

                @Override
                public RecBean[] newArray(int size) {
                    return new RecBean[size];
                }
            };
        }
    }
}
