/*
 * Holds one recommendation result: a total count, start and end positions, a type, a title, and
 * three containers for RecommendationItem entries, Video entries and Properties key/value pairs.
 * Each setter overwrites its field directly, and the getters hand back the stored objects
 * themselves rather than copies.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;
import java.util.Properties;

public class RecommendationInfo {
    // 总条数
    private int total;
    // 开始位置
    private long startTime;
    // 结束位置
    private long endTime;
    // 类型
    private int type;
    // 标题
    private String title;
    // item型容器
    private ArrayList<RecommendationItem> items = null;
    // 媒资片源型容器
    private ArrayList<Video> videos = null;
    // Properties key/value的容器
    private Properties properties = null;

    /**
     * 得到总条数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置总条数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 设置开始位置
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置结束位置
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 得到标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 得到item型容器
     */
    public ArrayList<RecommendationItem> getItems() {
        return items;
    }

    /**
     * 设置item型容器
     */
    public void setItems(ArrayList<RecommendationItem> items) {
        this.items = items;
    }

    /**
     * 得到媒资片源型容器
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * 设置媒资片源型容器
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    /**
     * 得到Properties key/value的容器
     */
    public Properties getProperties() {
        // Returns the field as stored, which is null unless something in this class assigns it.
        return properties;
    }

}
