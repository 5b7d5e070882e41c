/*
 * A parcelable record of one collection of videos: its ids and titles, its paging state (pageSize,
 * pageNo, startIndex, total, hasMore), its main and extra videos and video list, its pay and play
 * modes, and its layout and report fields. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them. Two collections are equal when their keys match.
 */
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

    /**
     * The only field that equals compares.
     */
    public String key;

    /**
     * TVMediaPlayerVideoInfo uses this id as the collection title when it builds display titles.
     */
    public String collectionId;

    public String subtitle;

    /**
     * Starts at 8 for a new collection; a collection read from a parcel takes the written value.
     */
    public int pageSize = 8;

    public int total;

    public String tag;

    public int startIndex;

    public int pageNo;

    public boolean hasMore;

    public List<ImageTag> imageTags;

    /**
     * The video the player treats as current; TVMediaPlayerVideoInfo reads the vid and the live
     * and pay state from it.
     */
    public Video mainVideo;

    public String coverUrl;

    /**
     * May be null; TVMediaPlayerVideoInfo.getCurrentCollection fills a null list with just
     * mainVideo.
     */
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

    /** 合集类型 */
    public int type;
    /** 合集的付费状态 */
    public int payStatus;
    /** 播放模式：0 免费，其余为付费 */
    public int paid;
    public int categoryType;
    public int collectionType;
    public int dataType;
    public int uiType;
    public String columnId;
    public String secondTitle;
    public String horizImgUrl;
    public String verticalImgUrl;
    /** 播放源 */
    public String source;
    public int sourceIndex;
    public String pageId;
    public String pageTitle;
    public String livePageId;
    public String lastVid;
    public String lastCid;
    public boolean autoPlay;
    /** 续播开关 */
    public boolean continuousPlay = true;
    public String attachInfo;
    public String attachExtra;
    /** 多视角的事件类型和视角序号，随菜单点击上报 */
    public int eventType;
    public String viewIndex;

    public VideoCollection() {
    }

    /**
     * Reads in the exact order of writeToParcel; a mismatch shifts every later field. Field
     * initializers run first, so a value read here replaces defaults such as pageSize 8 and
     * continuousPlay true.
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
        // Booleans go through the parcel as ints, and only 1 reads back as true.
        hasMore = in.readInt() == 1;
        layoutType = in.readInt();
        type = in.readInt();
        payStatus = in.readInt();
        paid = in.readInt();
        categoryType = in.readInt();
        collectionType = in.readInt();
        dataType = in.readInt();
        uiType = in.readInt();
        columnId = in.readString();
        secondTitle = in.readString();
        horizImgUrl = in.readString();
        verticalImgUrl = in.readString();
        source = in.readString();
        sourceIndex = in.readInt();
        pageId = in.readString();
        pageTitle = in.readString();
        livePageId = in.readString();
        lastVid = in.readString();
        lastCid = in.readString();
        autoPlay = in.readInt() == 1;
        continuousPlay = in.readInt() == 1;
        attachInfo = in.readString();
        attachExtra = in.readString();
        eventType = in.readInt();
        viewIndex = in.readString();
    }

    /**
     * Rebuilds collections for readParcelable and createTypedArrayList, including those nested
     * inside TVMediaPlayerVideoInfo.
     */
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

    @Override
    public boolean equals(Object o) {
        // Matches on key alone, and two null keys count as equal under TextUtils.equals; every
        // other field is ignored, so a list lookup finds a collection by key only.
        return o instanceof VideoCollection && TextUtils.equals(key, ((VideoCollection) o).key);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's reads one for one; hasMore, autoPlay and continuousPlay
     * are written as 1 or 0.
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
        // A null list is written as -1, so createTypedArrayList reads it back as null.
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
        dest.writeInt(type);
        dest.writeInt(payStatus);
        dest.writeInt(paid);
        dest.writeInt(categoryType);
        dest.writeInt(collectionType);
        dest.writeInt(dataType);
        dest.writeInt(uiType);
        dest.writeString(columnId);
        dest.writeString(secondTitle);
        dest.writeString(horizImgUrl);
        dest.writeString(verticalImgUrl);
        dest.writeString(source);
        dest.writeInt(sourceIndex);
        dest.writeString(pageId);
        dest.writeString(pageTitle);
        dest.writeString(livePageId);
        dest.writeString(lastVid);
        dest.writeString(lastCid);
        dest.writeInt(autoPlay ? 1 : 0);
        dest.writeInt(continuousPlay ? 1 : 0);
        dest.writeString(attachInfo);
        dest.writeString(attachExtra);
        dest.writeInt(eventType);
        dest.writeString(viewIndex);
    }
}
