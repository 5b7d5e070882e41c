/*
 * Carries the star call dialog's display data as a Parcelable. The caller fills the public fields
 * after the no-argument constructor, writeToParcel flattens them into the parcel, and CREATOR
 * rebuilds a copy through the Parcel constructor. Every field is a plain string, int or long, so
 * nothing needs to be Serializable. Reads and writes must stay in the same order and use matching
 * types.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the star call dialog shows, copied from a circle interaction card: the star, its call
 * counts, the text tag, the four call button images and the pop animation image.
 */
public class StarCallDialogDataWrapper implements Parcelable {
    public String starUrl;
    public String starId;
    public String starName;
    public String callNum;
    public String textPicUrl;
    public int textWidth;
    public int textHeight;
    public String mainText;
    public String subText;
    public String focusActionUrl;
    public String focusUnActionUrl;
    public String unfocusActionUrl;
    public String unfocusUnActionUrl;
    public String animationPicUrl;
    public int callStatus;
    public long statisticalCount;
    /** 1 for a VIP cover, 0 otherwise. */
    public int vipStatus;

    public StarCallDialogDataWrapper() {
    }

    /**
     * Reads follow the order of writeToParcel one for one, including the kind of each value:
     * statisticalCount is a long on both sides. Mixing up an int and a long, or the position of
     * any field, shifts every value read after it.
     */
    protected StarCallDialogDataWrapper(Parcel in) {
        starUrl = in.readString();
        starId = in.readString();
        starName = in.readString();
        callNum = in.readString();
        textPicUrl = in.readString();
        textWidth = in.readInt();
        textHeight = in.readInt();
        mainText = in.readString();
        subText = in.readString();
        focusActionUrl = in.readString();
        focusUnActionUrl = in.readString();
        unfocusActionUrl = in.readString();
        unfocusUnActionUrl = in.readString();
        animationPicUrl = in.readString();
        callStatus = in.readInt();
        statisticalCount = in.readLong();
        vipStatus = in.readInt();
    }

    /**
     * The flags are ignored; all seventeen fields are written in a fixed order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starUrl);
        dest.writeString(starId);
        dest.writeString(starName);
        dest.writeString(callNum);
        dest.writeString(textPicUrl);
        dest.writeInt(textWidth);
        dest.writeInt(textHeight);
        dest.writeString(mainText);
        dest.writeString(subText);
        dest.writeString(focusActionUrl);
        dest.writeString(focusUnActionUrl);
        dest.writeString(unfocusActionUrl);
        dest.writeString(unfocusUnActionUrl);
        dest.writeString(animationPicUrl);
        dest.writeInt(callStatus);
        dest.writeLong(statisticalCount);
        dest.writeInt(vipStatus);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling, so it must stay
     * public, static and keep that name.
     */
    public static final Creator<StarCallDialogDataWrapper> CREATOR = new Creator<StarCallDialogDataWrapper>() {
        @Override
        public StarCallDialogDataWrapper createFromParcel(Parcel in) {
            return new StarCallDialogDataWrapper(in);
        }

        @Override
        public StarCallDialogDataWrapper[] newArray(int size) {
            return new StarCallDialogDataWrapper[size];
        }
    };
}
