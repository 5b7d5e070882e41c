/*
 * Holds one recommendation entry as plain fields behind getters and setters, with no checks and no
 * derived values. For the exit recommendation, RecommendationJsonHelper fills only the type, cover
 * id, video id, title and image url of each "recommend_album" entry and leaves the other fields at
 * their defaults.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;

import java.util.ArrayList;

/**
 * One entry of a recommendation block. itemType tells what a click opens: 1 a cover, 2 a video,
 * 4 a topic.
 */
public class RecommendationItem {
    /**
     * RecommendationJsonHelper always sets 1 here for the cover items it builds.
     */
    private int itemType;
    private String coverId;
    private String videoId;
    private String topicId;
    private String title;
    private String videoName;
    private String imageUrl;
    /**
     * Kept apart from imageUrl: the reply's "pic" goes into imageUrl, not here.
     */
    private String picUrl;
    private String picId;
    // 时长，单位秒
    private long duration;
    /**
     * RecommendationTagHelper.addTags lays out at most the first four of these, one per corner of
     * the picture.
     */
    private ArrayList<RecommendationTag> tags;
    /**
     * SquareTagAdapter shows these pictures in a row, each sized by its own width and height after
     * the scaling done in RecommendationOttTag.parseJson.
     */
    private ArrayList<RecommendationOttTag> squareTags;
    /**
     * Public and without accessors, so callers read and write it directly.
     */
    public ReportInfo reportInfo;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list itself, so changes made through it change the item; it is null until
     * set, which addTags accepts.
     */
    public ArrayList<RecommendationTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<RecommendationTag> tags) {
        this.tags = tags;
    }

    /**
     * Null until set; SquareTagAdapter counts a null list as an empty row.
     */
    public ArrayList<RecommendationOttTag> getSquareTags() {
        return squareTags;
    }

    public void setSquareTags(ArrayList<RecommendationOttTag> squareTags) {
        this.squareTags = squareTags;
    }
}
