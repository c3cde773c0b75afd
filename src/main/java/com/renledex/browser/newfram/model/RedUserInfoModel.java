/*
 * Holds a user profile reply with a code, a message and a data part of counters, money and two
 * strings. The data part is Parcelable so screens can hand it over whole, and several of its
 * counters and the money have setters for changing the held copy in place.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedUserInfoModel {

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
     * Passed between the red-envelope screens as the USER_INFO_DATA_KEY extra. money is a float
     * because it is sent with putExtra and read with getFloatExtra.
     */
    public static class DataBean implements Parcelable {

        /**
         * level and next_experience have no setter, so they are set only by parsing or by the
         * Parcel constructor.
         */
        private int level;
        private int experience;
        private int next_experience;
        private int gold;
        private int odd;
        private float money;
        private int power;
        private String url;
        private String qrcode;

        public int getLevel() {
            return level;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getNext_experience() {
            return next_experience;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getOdd() {
            return odd;
        }

        public void setOdd(int odd) {
            this.odd = odd;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getUrl() {
            return url;
        }

        public String getQrcode() {
            return qrcode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the parcel format: the Parcel constructor reads the same nine
         * values in the same order, and any mismatch shifts every later value into the wrong
         * field. Sending the object in an Intent writes and rebuilds it, so setters called on the
         * receiver's copy leave the sender's object unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeInt(this.experience);
            dest.writeInt(this.next_experience);
            dest.writeInt(this.gold);
            dest.writeInt(this.odd);
            dest.writeFloat(this.money);
            dest.writeInt(this.power);
            // writeString accepts null and readString returns it, so a missing url or qrcode
            // survives the round trip.
            dest.writeString(this.url);
            dest.writeString(this.qrcode);
        }

        public DataBean() {
        }

        /**
         * Must mirror writeToParcel: five ints, then money as a float, then power, then the two
         * strings.
         */
        protected DataBean(Parcel in) {
            this.level = in.readInt();
            this.experience = in.readInt();
            this.next_experience = in.readInt();
            this.gold = in.readInt();
            this.odd = in.readInt();
            this.money = in.readFloat();
            this.power = in.readInt();
            this.url = in.readString();
            this.qrcode = in.readString();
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
