/*
 * Models the detail of one red bag: code, msg and a data part with its id, name, nickname,
 * head_img, amounts as text and a fetch_user list of user entries. The data part and each user
 * entry are Parcelable. The data part writes its seven strings, then the user list as a typed
 * list, then two ints, and its Parcel constructor reads them back in the same order, using
 * FetchUserBean.CREATOR to rebuild each user. The outer reply is not Parcelable, so only the data
 * part can be passed between screens.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RedDetailModel {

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
     * The Parcelable body; position and parentPosition go through the parcel, so they come back
     * with it.
     */
    public static class DataBean implements Parcelable {

        private String r_id;
        private String name;
        private String nickname;
        private String head_img;
        /**
         * Text: odd is compared with "0" and gold goes straight to setText.
         */
        private String odd;
        /**
         * money and gold are text like odd, and nothing here sums them.
         */
        private String money;
        private String gold;
        /**
         * May be null when the reply lacks it; the parcel keeps that null rather than turning it
         * into an empty list.
         */
        private List<FetchUserBean> fetch_user;
        /**
         * Set by the screen that opened the detail, not by the server.
         */
        private int position;
        /**
         * Written after the user list, so where it sits in the parcel depends on the list being
         * read first.
         */
        private int parentPosition;

        public String getR_id() {
            return r_id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getOdd() {
            return odd;
        }

        public String getMoney() {
            return money;
        }

        public String getGold() {
            return gold;
        }

        public List<FetchUserBean> getFetch_user() {
            return fetch_user;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getParentPosition() {
            return parentPosition;
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: seven strings, the user list, then position and parentPosition; the
            // constructor must read in exactly this order. Example: with two users, the parcel
            // holds 7 strings, a count of 2 followed by two user entries, then 2 ints.
            dest.writeString(this.r_id);
            dest.writeString(this.name);
            dest.writeString(this.nickname);
            dest.writeString(this.head_img);
            dest.writeString(this.odd);
            dest.writeString(this.money);
            dest.writeString(this.gold);
            // writeTypedList writes a count and then each entry's own writeToParcel; a null list
            // is written as -1.
            dest.writeTypedList(this.fetch_user);
            dest.writeInt(this.position);
            dest.writeInt(this.parentPosition);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.r_id = in.readString();
            this.name = in.readString();
            this.nickname = in.readString();
            this.head_img = in.readString();
            this.odd = in.readString();
            this.money = in.readString();
            this.gold = in.readString();
            // Rebuilds the list with FetchUserBean.CREATOR; a count of -1 gives back null, and a
            // count of 0 gives an empty list.
            this.fetch_user = in.createTypedArrayList(FetchUserBean.CREATOR);
            this.position = in.readInt();
            this.parentPosition = in.readInt();
        }

        /**
         * Android finds this field through its public static name CREATOR; newArray returns an
         * array of nulls of the requested size.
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

        /**
         * One entry of fetch_user; its fields are written inline inside the parent's parcel, each
         * entry following the list count.
         */
        public static class FetchUserBean implements Parcelable {

            private String nickname;
            private String head_img;
            private String money;
            private String gold;
            private int bad_status;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getMoney() {
                return money;
            }

            public String getGold() {
                return gold;
            }

            public int getBad_status() {
                return bad_status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Four strings then one int, and the constructor below reads them in this same
                // order; changing one without the other also shifts every later value of the
                // parent's parcel, such as position.
                dest.writeString(this.nickname);
                dest.writeString(this.head_img);
                dest.writeString(this.money);
                dest.writeString(this.gold);
                dest.writeInt(this.bad_status);
            }

            public FetchUserBean() {
            }

            protected FetchUserBean(Parcel in) {
                this.nickname = in.readString();
                this.head_img = in.readString();
                this.money = in.readString();
                this.gold = in.readString();
                this.bad_status = in.readInt();
            }

            public static final Creator<FetchUserBean> CREATOR = new Creator<FetchUserBean>() {
                @Override
                public FetchUserBean createFromParcel(Parcel source) {
                    return new FetchUserBean(source);
                }

                @Override
                public FetchUserBean[] newArray(int size) {
                    return new FetchUserBean[size];
                }
            };
        }
    }
}
