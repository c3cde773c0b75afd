package com.renledex.browser.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for a category entry: three strings and an int count, so it can be passed
 * between Android components. The field order in writeToParcel must stay identical to the read
 * order in CREATOR.createFromParcel, because the parcel carries no field names.
 */
public class ClassifyModel implements android.os.Parcelable {
    public String id;
    public String name;
    public String pic;
    public int count;

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        // count is written as an int, so the matching read must be readInt; a readString at that
        // position would misalign the stream.
        dest.writeInt(count);
    }
    public static final Parcelable.Creator<ClassifyModel> CREATOR = new Creator<ClassifyModel>() {
        public ClassifyModel[] newArray(int size) {
            return new ClassifyModel[size];
        }
        public ClassifyModel createFromParcel(Parcel source) {
            // Rebuilds the object with the no-arg constructor, then reads id, name, pic and count
            // in the same order writeToParcel wrote them.
            ClassifyModel classifyModel = new ClassifyModel();
            classifyModel.id = source.readString();
            classifyModel.name = source.readString();
            classifyModel.pic = source.readString();
            classifyModel.count = source.readInt();
            return classifyModel;
        }
    };
}
