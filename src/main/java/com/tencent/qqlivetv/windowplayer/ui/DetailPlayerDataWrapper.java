/*
 * Carries the settings for a detail-page player as public fields and flattens part of them into an
 * Android Parcel. A Parcel is read back by position, so writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. CREATOR lets the platform rebuild instances and
 * arrays from a parcel.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoSuper.CoverPrePlayInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveStyleControl;
import com.lanvenex.video.data.jce.TvVideoSuper.StarVipInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StreamData;
import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;
import java.util.List;

public class DetailPlayerDataWrapper implements Parcelable {
    public String vid;
    public String cid;
    public String lastVid;
    public String lastCid;
    public String pageId;
    public String pageTitle;
    public String title;
    public String tagId;
    public String tagName;
    public String referrer;
    public int totalCount;
    public int pageIndex;
    public String sourceUrl;
    public boolean isSkipAd;
    public boolean isLive;
    public boolean isSeries;
    public boolean needLogin;
    public boolean isFullScreen;
    /**
     * Starts true on every new instance, including ones rebuilt from a parcel, because it is never
     * written.
     */
    public boolean enabled = true;

    public int index;
    public boolean autoPlay;

    public boolean isFree;
    public boolean isMute;
    public boolean hasSubtitle;
    public String subtitleUrl;

    public int position;

    /**
     * This field, together with coverId, isTrial, coverPrePlayInfo, starVipInfo, liveStyleControl,
     * sourceTag, enabled and autoPlay, is not written to the parcel. A rebuilt copy therefore
     * holds their initial values: null, false, or true for enabled.
     */
    public ArrayList<StreamData> streamDataList;

    public String coverId = null;
    public List<Video> videoList = null;
    public boolean isTrial = false;
    public CoverPrePlayInfo coverPrePlayInfo;

    public StarVipInfo starVipInfo;

    @Nullable
    public LiveStyleControl liveStyleControl;
    public String playUrl;

    public String sourceTag;
    public int playMode;

    @Deprecated
    public int legacyType;

    public static final Creator<DetailPlayerDataWrapper> CREATOR = new Creator<DetailPlayerDataWrapper>() {
        @Override
        public DetailPlayerDataWrapper createFromParcel(Parcel in) {
            return new DetailPlayerDataWrapper(in);
        }

        @Override
        public DetailPlayerDataWrapper[] newArray(int size) {
            return new DetailPlayerDataWrapper[size];
        }
    };

    public DetailPlayerDataWrapper() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field in one
     * method without the other shifts every later value.
     */
    protected DetailPlayerDataWrapper(Parcel in) {
        videoList = in.createTypedArrayList(Video.CREATOR);
        vid = in.readString();
        cid = in.readString();
        title = in.readString();
        index = in.readInt();
        playUrl = in.readString();
        position = in.readInt();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        needLogin = in.readByte() != 0;
        isLive = in.readByte() != 0;
        isSeries = in.readByte() != 0;

        pageId = in.readString();
        pageTitle = in.readString();
        isFree = in.readByte() != 0;

        lastVid = in.readString();
        lastCid = in.readString();

        tagId = in.readString();
        tagName = in.readString();

        sourceUrl = in.readString();
        hasSubtitle = in.readByte() != 0;
        subtitleUrl = in.readString();
        totalCount = in.readInt();
        pageIndex = in.readInt();

        isMute = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;

        referrer = in.readString();
        isSkipAd = in.readByte() != 0;
        legacyType = in.readInt();
        playMode = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The video list goes first; a null list is written in a form that createTypedArrayList
        // turns back into null.
        dest.writeTypedList(videoList);
        dest.writeString(vid);
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeInt(index);
        dest.writeString(playUrl);
        dest.writeInt(position);
        dest.writeByte((byte) (needLogin ? 1 : 0));
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (isSeries ? 1 : 0));

        dest.writeString(pageId);
        dest.writeString(pageTitle);
        dest.writeByte((byte) (isFree ? 1 : 0));

        dest.writeString(lastVid);
        dest.writeString(lastCid);

        dest.writeString(tagId);
        dest.writeString(tagName);

        dest.writeString(sourceUrl);
        dest.writeByte((byte) (hasSubtitle ? 1 : 0));
        dest.writeString(subtitleUrl);
        dest.writeInt(totalCount);
        dest.writeInt(pageIndex);

        dest.writeByte((byte) (isMute ? 1 : 0));
        dest.writeByte((byte) (isFullScreen ? 1 : 0));

        dest.writeString(referrer);
        dest.writeByte((byte) (isSkipAd ? 1 : 0));
        dest.writeInt(legacyType);
        dest.writeInt(playMode);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
