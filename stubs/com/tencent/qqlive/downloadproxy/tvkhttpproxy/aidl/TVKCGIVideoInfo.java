package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the video info that the player SDK's download proxy (Tencent video kit) gets from
 * the video info server for a play by CDN URL, and hands from its service to the client: the URL
 * to play.
 */
public class TVKCGIVideoInfo implements Parcelable {
    private final String url;

    public TVKCGIVideoInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<TVKCGIVideoInfo> CREATOR = new Creator<TVKCGIVideoInfo>() {
        @Override
        public TVKCGIVideoInfo createFromParcel(Parcel source) {
            return new TVKCGIVideoInfo(source.readString());
        }

        @Override
        public TVKCGIVideoInfo[] newArray(int size) {
            return new TVKCGIVideoInfo[size];
        }
    };
}
