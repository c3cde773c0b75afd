/*
 * Carries an app name, icon bytes and a Bitmap through a Parcel: writeToParcel writes them and the
 * private Parcel constructor, called only by CREATOR, reads them back.
 */
package com.renledex.game7724.hezi.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MyTest implements Parcelable {

    private DownloadStatus status;
    private String appName;
    private byte[] icon;
    private Bitmap bitmap;

    public MyTest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads in this same order, name, then byte array, then bitmap;
        // changing one side without the other misreads every later field.
        out.writeString(appName);
        out.writeByteArray(icon);
        out.writeParcelable(bitmap, flags);
    }

    public static final Parcelable.Creator<MyTest> CREATOR
            = new Parcelable.Creator<MyTest>() {
        @Override
        public MyTest createFromParcel(Parcel in) {
            return new MyTest(in);
        }

        @Override
        public MyTest[] newArray(int size) {
            return new MyTest[size];
        }
    };

    private MyTest(Parcel in) {
        appName = in.readString();
        icon = in.createByteArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
}
