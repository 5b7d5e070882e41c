/*
 * Describes a picture by URL and size, can be parcelled or serialized, and compares by value over
 * all three fields. The Parcel constructor reads strPicUrl, height and width in the order
 * writeToParcel writes them.
 */
package com.lanvenex.video.data.jce;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BottomTag implements Parcelable, Serializable {

    public String strPicUrl;

    public int height;

    public int width;

    @SuppressWarnings("rawtypes")
    public static final Creator CREATOR = new Creator() {
        /**create Example*/
        public BottomTag readBottomTag(Parcel source) {
            return new BottomTag(source);
        }

        public BottomTag[] newBottomTagArray(int size) {
            return new BottomTag[size];
        }

        @Override
        public BottomTag createFromParcel(Parcel source) {
            return readBottomTag(source);
        }

        @Override
        public BottomTag[] newArray(int size) {
            return newBottomTagArray(size);
        }
    };

    public BottomTag() {

    }

    /**
     * A null strPicUrl is written as "", so an unparcelled copy holds "" and no longer equals the
     * original under equals().
     */
    public BottomTag(Parcel in) {
        strPicUrl = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strPicUrl == null ? "" : strPicUrl);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BottomTag bottomTag = (BottomTag) o;

        if (height != bottomTag.height) return false;
        if (width != bottomTag.width) return false;
        return strPicUrl != null ? strPicUrl.equals(bottomTag.strPicUrl) : bottomTag.strPicUrl == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals() checks, using multiplier 31. For a null URL, height 2
        // and width 3, the result is 31*(31*0+2)+3 = 65.
        int result = strPicUrl != null ? strPicUrl.hashCode() : 0;
        result = 31 * result + height;
        result = 31 * result + width;
        return result;
    }
}
