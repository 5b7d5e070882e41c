package com.tencent.qqlivetv.tvplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging of a column's videos that the player loads page by page: the page last loaded, how many
 * videos a page and the column hold, and whether a page request is running.
 */
public class ColumnInfo implements Parcelable {
    public int pageIndex;
    public int totalCount;
    public int pageSize;
    /** Whether the first page has been loaded and played from. */
    public boolean isLoaded;
    /** 0 when no page request is running. */
    public int loadState;

    public ColumnInfo(int pageIndex, int totalCount, int pageSize) {
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
    }

    protected ColumnInfo(Parcel in) {
        pageIndex = in.readInt();
        totalCount = in.readInt();
        pageSize = in.readInt();
        isLoaded = in.readByte() != 0;
        loadState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(totalCount);
        dest.writeInt(pageSize);
        dest.writeByte((byte) (isLoaded ? 1 : 0));
        dest.writeInt(loadState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ColumnInfo> CREATOR = new Creator<ColumnInfo>() {
        @Override
        public ColumnInfo createFromParcel(Parcel in) {
            return new ColumnInfo(in);
        }

        @Override
        public ColumnInfo[] newArray(int size) {
            return new ColumnInfo[size];
        }
    };
}
