package com.lanvenex.video.data.jce;

import java.util.ArrayList;

/**
 * The detail reply for an album (cover): the album's fields and its videos in order.
 */
public class AlbumDetail extends BaseVideoItem {
    /** 第一个视频的vid */
    public String firstVid = "";
    /** 已购 */
    public int paid = Album.PAIDED;
    public ArrayList<Video> videos;

    public void addVideo(Video video) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.add(video);
    }
}
