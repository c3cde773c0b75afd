/*
 * Models the red card list reply: code, msg and groups, where each group has a name and its own
 * list of cards. The cards are the one Parcelable part. Each card is written field by field in a
 * fixed order and rebuilt by a constructor that reads that same order, so it can travel in a
 * Bundle and come back with the same field values. Card timing and open state have setters, so a
 * screen can update a card in place; the other server fields are read-only.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RedCardListModel {

    private int code;
    private String msg;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * One named group of cards; setData swaps the group's whole card list, and getData hands out
     * the list itself, so edits to it change this group.
     */
    public static class DataBeanX {

        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One red card. Parcelable because it travels inside the receive and buy results.
         */
        public static class DataBean implements Parcelable {

            /**
             * All text fields go through writeString, so a null survives the parcel round trip as
             * null.
             */
            private String r_id;
            private String card_id;
            private String name;
            private String face_img;
            private String uid;
            private String nickname;
            /**
             * The ints default to 0 when the reply lacks them, and a parcel then carries 0 back.
             */
            private int type;
            private int buy_status;
            private int gold;
            private int rest_time;
            private int open_time;
            private int open_status;
            /**
             * Not sent by the server. The screens set position and parentPosition so that a card
             * coming back in a result can be found in its list again.
             */
            private int position;
            /**
             * Travels through the parcel like position, so the pair survives the trip to another
             * screen and back.
             */
            private int parentPosition;

            public String getR_id() {
                return r_id;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getName() {
                return name;
            }

            public String getFace_img() {
                return face_img;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getType() {
                return type;
            }

            public int getBuy_status() {
                return buy_status;
            }

            public int getGold() {
                return gold;
            }

            public int getRest_time() {
                return rest_time;
            }

            /**
             * rest_time, open_time and open_status are the only server fields with setters, so
             * they are the ones a caller may change on a card it already holds.
             */
            public void setRest_time(int rest_time) {
                this.rest_time = rest_time;
            }

            public int getOpen_time() {
                return open_time;
            }

            public void setOpen_time(int open_time) {
                this.open_time = open_time;
            }

            public int getOpen_status() {
                return open_status;
            }

            public void setOpen_status(int open_status) {
                this.open_status = open_status;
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
                dest.writeString(this.r_id);
                dest.writeString(this.card_id);
                dest.writeString(this.name);
                dest.writeString(this.face_img);
                dest.writeString(this.uid);
                dest.writeString(this.nickname);
                dest.writeInt(this.type);
                dest.writeInt(this.buy_status);
                dest.writeInt(this.gold);
                dest.writeInt(this.rest_time);
                dest.writeInt(this.open_time);
                dest.writeInt(this.open_status);
                dest.writeInt(this.position);
                dest.writeInt(this.parentPosition);
            }

            public DataBean() {
            }

            /**
             * Mirrors writeToParcel field for field; CREATOR calls it.
             */
            protected DataBean(Parcel in) {
                this.r_id = in.readString();
                this.card_id = in.readString();
                this.name = in.readString();
                this.face_img = in.readString();
                this.uid = in.readString();
                this.nickname = in.readString();
                this.type = in.readInt();
                this.buy_status = in.readInt();
                this.gold = in.readInt();
                this.rest_time = in.readInt();
                this.open_time = in.readInt();
                this.open_status = in.readInt();
                this.position = in.readInt();
                this.parentPosition = in.readInt();
            }

            /**
             * Android finds this public static field by the name CREATOR to rebuild cards,
             * including inside readParcelable of the buy and receive replies; newArray only sizes
             * an array of nulls.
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
}
