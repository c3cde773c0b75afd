/*
 * Holds one emoji as its text, an optional drawable resource id and a lookup key whose type shows
 * how it was built: a String from fromResource or fromChars, an Integer from fromCodePoint, or a
 * Character from fromChar. The static factories build instances in code, while CREATOR and the
 * Parcel constructor rebuild one from what writeToParcel wrote. Equality and hashing look only at
 * the emoji text, so two instances made from the same text by different factories are equal even
 * though their keys differ.
 */
package com.renledex.game7724.hezi.emoji;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

public class EmojIcon implements Parcelable {

    private int icon;
    private String emoji;
    private Object key;

    public static final Parcelable.Creator<EmojIcon> CREATOR = new Parcelable.Creator<EmojIcon>() {

        @Override
        public EmojIcon createFromParcel(Parcel parcel) {
            return new EmojIcon(parcel);
        }

        @Override
        public EmojIcon[] newArray(int i) {
            return new EmojIcon[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in the Parcel constructor: icon, emoji, then key.
        parcel.writeInt(icon);
        parcel.writeString(emoji);
        parcel.writeValue(key);
    }

    public EmojIcon(Parcel source) {
        icon = source.readInt();
        emoji = source.readString();
        key = source.readValue(EmojIcon.class.getClassLoader());
    }

    private EmojIcon() {

    }

    /**
     * Only this factory sets icon; the others leave it at 0. Here the key is the same String as
     * emoji, so a later lookup by key is a lookup by text.
     */
    public static EmojIcon fromResource(@DrawableRes int iconRes, String emoji) {
        EmojIcon e = new EmojIcon();
        e.icon = iconRes;
        e.emoji = emoji;
        e.key = emoji;
        return e;
    }

    public static EmojIcon fromCodePoint(int codePoint) {
        EmojIcon e = new EmojIcon();
        e.emoji = newString(codePoint);
        e.key = codePoint;
        return e;
    }

    public static EmojIcon fromChar(char ch) {
        EmojIcon e = new EmojIcon();
        e.emoji = Character.toString(ch);
        e.key = ch;
        return e;
    }

    public static EmojIcon fromChars(String chars) {
        EmojIcon e = new EmojIcon();
        e.emoji = chars;
        e.key = chars;
        return e;
    }

    /**
     * A code point up to 0xFFFF fits in one char and is cast directly; a larger one such as
     * 0x1F600 has charCount 2 and becomes a two-char surrogate pair through Character.toChars.
     */
    public static final String newString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    public int getIcon()//获取Emoji的图标资源ID
    {
        return icon;
    }

    public String getEmoji()//获取表情图标的Unicode
    {
        return emoji;
    }

    public Object getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o)//emoji都是一样的，我们以Unicode做对比
    {
        return o instanceof EmojIcon && emoji.equals(((EmojIcon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
