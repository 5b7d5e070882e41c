/*
 * Holds a cover item, its video list and a playlist id. The cid, title and image URL are read from
 * the cover item and fall back to an empty string when it is null.
 */
package com.tencent.qqlivetv.model.detail;

import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;

/**
 * 视频及其集合信息
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class VideoListData {
    private CoverItemData coverItem;
    private ArrayList<Video> videos;
    private String playlistId;

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public void setCoverItem(CoverItemData coverItem) {
        this.coverItem = coverItem;
    }

    public CoverItemData getCoverItem() {
        return coverItem;
    }

    public String getCid() {
        return coverItem != null ? coverItem.getCid() : "";
    }

    public String getTitle() {
        return coverItem != null ? coverItem.getTitle() : "";
    }

    public String getImgUrl() {
        return coverItem != null ? coverItem.getImgUrl() : "";
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public boolean hasVideos() {
        // True only when a cover item is set and the video list is non-null and non-empty.
        return coverItem != null && videos != null && !videos.isEmpty();
    }
}
