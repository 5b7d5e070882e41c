/*
 * Carries what the cover profile shows between screens as a Parcelable. The caller fills the
 * public fields after the no-argument constructor, writeToParcel flattens them, and CREATOR
 * rebuilds an instance through the Parcel constructor. Strings and ints go as plain parcel values,
 * while the three Jce lists go through Java serialization, so their elements must be Serializable
 * when the wrapper is parceled.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;

import java.util.ArrayList;

/**
 * What the cover profile (intro card and intro dialog) shows, copied from the detail header. It
 * travels in the dialog's arguments; the Jce lists go as serialized lists.
 */
public class CoverProfileFragmentDataWrapper implements Parcelable {
    public int type;
    public String imageUrl;
    public String title;
    public String subTitle;
    public String score;
    public String description;
    /** The name of the director (the star of role 1), or null. */
    public String director;
    /** 1 for a VIP page, 0 otherwise. */
    public int vipStatus;
    public ArrayList<SquareTag> squareTags;
    public ArrayList<OttTag> ottTags;
    public ArrayList<StarInfo> stars;

    public CoverProfileFragmentDataWrapper() {
    }

    /**
     * The casts from readSerializable are unchecked because the list's element type is erased at
     * run time; a list written as null is read back as null.
     */
    @SuppressWarnings("unchecked")
    protected CoverProfileFragmentDataWrapper(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. A field added to one
        // method must be added at the same position in the other, or every later value is read
        // from the wrong place.
        type = in.readInt();
        imageUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
        score = in.readString();
        description = in.readString();
        director = in.readString();
        vipStatus = in.readInt();
        squareTags = (ArrayList<SquareTag>) in.readSerializable();
        ottTags = (ArrayList<OttTag>) in.readSerializable();
        stars = (ArrayList<StarInfo>) in.readSerializable();
    }

    /**
     * The flags are ignored, so every write produces the same layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(score);
        dest.writeString(description);
        dest.writeString(director);
        dest.writeInt(vipStatus);
        dest.writeSerializable(squareTags);
        dest.writeSerializable(ottTags);
        dest.writeSerializable(stars);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class, so it must
     * stay public, static and keep that name.
     */
    public static final Creator<CoverProfileFragmentDataWrapper> CREATOR = new Creator<CoverProfileFragmentDataWrapper>() {
        @Override
        public CoverProfileFragmentDataWrapper createFromParcel(Parcel in) {
            return new CoverProfileFragmentDataWrapper(in);
        }

        @Override
        public CoverProfileFragmentDataWrapper[] newArray(int size) {
            return new CoverProfileFragmentDataWrapper[size];
        }
    };
}
