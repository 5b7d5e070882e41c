package com.lanvenex.video.data.jce;

/**
 * The detail reply for a live: its stream id and title.
 */
public class Live extends BaseVideoItem {

    public void setId(String id) {
        this.vid = id;
    }

    public void setLiveTitle(String title) {
        this.title = title;
    }
}
