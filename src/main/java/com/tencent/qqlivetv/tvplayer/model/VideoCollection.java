package com.tencent.qqlivetv.tvplayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.ImageTag;
import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 合集类
 */
public class VideoCollection implements Parcelable {

    public String key;

    public String collectionId;

    public String subtitle;

    public int pageSize = 8;

    public int total;

    public String tag;

    public int startIndex;

    public int pageNo;

    public boolean hasMore;

    public List<ImageTag> imageTags;

    public Video mainVideo;

    public String coverUrl;

    public ArrayList<Video> videos;

    public String sortOrder;

    public String filterKey;

    public Video extraVideo;

    //直播样式定义
    public LiveStyleControl liveStyle;

    public String layoutId;
    public String footer;//脚注

    /**
     * 页面布局
     */
    public int layoutType = 3;

    public VideoCollection() {
    }

    /**
     * Reads in the same order writeToParcel writes. Note that collectionId comes before key here,
     * unlike in the field declarations.
     */
    protected VideoCollection(Parcel in) {
        collectionId = in.readString();
        key = in.readString();
        subtitle = in.readString();
        pageSize = in.readInt();
        coverUrl = in.readString();
        total = in.readInt();
        tag = in.readString();
        startIndex = in.readInt();
        pageNo = in.readInt();
        imageTags = in.createTypedArrayList(ImageTag.CREATOR);
        mainVideo = in.readParcelable(Video.class.getClassLoader());
        extraVideo = in.readParcelable(Video.class.getClassLoader());
        videos = in.createTypedArrayList(Video.CREATOR);
        sortOrder = in.readString();
        filterKey = in.readString();
        liveStyle = in.readParcelable(LiveStyleControl.class.getClassLoader());
        layoutId = in.readString();
        footer = in.readString();
        // hasMore travels as an int and is true only when it is exactly 1.
        hasMore = in.readInt() == 1;
        layoutType = in.readInt();
    }

    public static final Creator<VideoCollection> CREATOR = new Creator<VideoCollection>() {
        @Override
        public VideoCollection createFromParcel(Parcel in) {
            return new VideoCollection(in);
        }

        @Override
        public VideoCollection[] newArray(int size) {
            return new VideoCollection[size];
        }
    };

    /**
     * Two collections are equal when their keys match, including when both keys are null. All
     * other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof VideoCollection && TextUtils.equals(key, ((VideoCollection) o).key);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor's order, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(collectionId);
        dest.writeString(key);
        dest.writeString(subtitle);
        dest.writeInt(pageSize);
        dest.writeString(coverUrl);
        dest.writeInt(total);
        dest.writeString(tag);
        dest.writeInt(startIndex);
        dest.writeInt(pageNo);
        dest.writeTypedList(imageTags);
        dest.writeParcelable(mainVideo, flags);
        dest.writeParcelable(extraVideo, flags);
        dest.writeTypedList(videos);
        dest.writeString(sortOrder);
        dest.writeString(filterKey);
        dest.writeParcelable(liveStyle, flags);
        dest.writeString(layoutId);
        dest.writeString(footer);
        dest.writeInt(hasMore ? 1 : 0);
        dest.writeInt(layoutType);
    }
}
