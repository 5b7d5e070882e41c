package com.lanvenex.video.data.jce;

import java.util.ArrayList;

/**
 * What a detail reply describes: a video, an album, a column or a live. The ids, titles, pictures,
 * pay status and type of the item; the subclasses add their own fields.
 */
public class BaseVideoItem {
    /** 专辑id */
    public String cover_id = "";
    public String vid = "";
    public String title = "";
    public String secondTitle = "";
    /** 横图 */
    public String horizImgUrl = "";
    /** 竖图 */
    public String verticalImgUrl = "";
    /** 付费状态 */
    public int payStatus;
    public int ctype;
    /** 专辑类型, 0 when unknown */
    public int videoType;
    /** 角标 */
    public ArrayList<ImageTag> imageTags;
    /** 分集副标题 */
    private String vsTitle = "";

    /**
     * The id the item is found by: the vid here; an album gives its cover id.
     */
    public String getId() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVStitle() {
        return vsTitle;
    }

    public void setVStitle(String vsTitle) {
        this.vsTitle = vsTitle;
    }
}
