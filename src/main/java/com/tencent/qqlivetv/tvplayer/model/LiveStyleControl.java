/*
 * Carries live style settings (multi-angle flag, tip flag and text, angle type, style type), which
 * can travel in a Parcel or through Java serialization. writeToParcel and the Parcel constructor
 * must write and read the same five values in the same order. CREATOR ties that constructor to
 * Android's Parcelable mechanism.
 */
package com.tencent.qqlivetv.tvplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveStyleControl implements Parcelable, Serializable {
    public static final Creator<LiveStyleControl> CREATOR = new Creator<LiveStyleControl>() {
        @Override
        public LiveStyleControl createFromParcel(Parcel in) {
            return new LiveStyleControl(in);
        }

        @Override
        public LiveStyleControl[] newArray(int size) {
            return new LiveStyleControl[size];
        }
    };
    public int multiAngle;//是否支持多视角
    public int showTip;//是否显示角标
    public String tipText = "";//角标文案
    public MultiAngleType angleType = MultiAngleType.DEFAULT;
    /** 直播样式类型，0 为普通样式 */
    public int type;

    public enum MultiAngleType {
        DEFAULT,
        MATCH
    }

    /**
     * Reads in the order writeToParcel writes; a field added on one side must go at the same
     * position on the other.
     */
    protected LiveStyleControl(Parcel in) {
        multiAngle = in.readInt();
        this.showTip = in.readInt();
        this.tipText = in.readString();
        int tmpAngle = in.readInt();
        // -1 restores a null angleType; any other value indexes MultiAngleType.values(), so
        // reordering the enum constants changes how existing parcels decode.
        this.angleType = tmpAngle == -1 ? null : MultiAngleType.values()[tmpAngle];
        this.type = in.readInt();
    }

    public LiveStyleControl() {

    }

    @Override
    public String toString() {
        // Leaves out angleType and type.
        return "LiveStyleControl{" +
                "isMultiAngle=" + multiAngle +
                ", isShowTip=" + showTip +
                ", tipText='" + tipText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.multiAngle);
        dest.writeInt(this.showTip);
        dest.writeString(this.tipText);
        // Writes the enum ordinal, with -1 as the marker for null.
        dest.writeInt(this.angleType == null ? -1 : this.angleType.ordinal());
        dest.writeInt(this.type);
    }
}
