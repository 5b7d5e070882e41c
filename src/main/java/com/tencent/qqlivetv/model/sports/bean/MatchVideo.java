/*
 * Carries one highlight video: ids, duration, title, picture, category fields, a hasRight value,
 * and selection and live-picture flags. createAcopy copies all twelve fields into a new instance.
 * diffData is the check that MatchCollection.diffData uses for each pair of videos: two videos
 * count as the same when both cid and vid match, whatever their title, picture or flags.
 */
package com.tencent.qqlivetv.model.sports.bean;

import android.text.TextUtils;

/**
 * 精彩视频单个视频vid所有内容
 */
public class MatchVideo {
    private String cid = "";
    private String vid = "";
    private String duration = "";
    private String title = "";
    private String pic = "";
    private String cateId = "";
    private String videoType = "";
    private String typeTitle = "";
    private String videoCategory = "";
    /**
     * An int that starts at 0, not a boolean.
     */
    private int hasRight = 0;
    /**
     * isSelected and isLivePic start false. createAcopy carries them over, but diffData ignores
     * them, so toggling selection does not count as a change.
     */
    private boolean isSelected;
    private boolean isLivePic;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLivePic() {
        return isLivePic;
    }

    public void setLivePic(boolean isLivePic) {
        this.isLivePic = isLivePic;
    }

    @Override
    public String toString() {
        return "MatchVideo [cid=" + cid + ", vid=" + vid + ", duration=" + duration + ", title=" + title + ", pic="
                + pic + ", cateId=" + cateId + ", videoType=" + videoType + ", typeTitle=" + typeTitle
                + ", videoCategory=" + videoCategory + ", hasRight=" + hasRight + ", isSelected="
                + isSelected + "]";
    }

    /**
     * Strings are immutable, so sharing them keeps the copy independent of later setter calls on
     * either object.
     */
    public MatchVideo createAcopy() {
        MatchVideo video = new MatchVideo();
        video.cid = this.cid;
        video.vid = this.vid;
        video.duration = this.duration;
        video.title = this.title;
        video.pic = this.pic;
        video.cateId = this.cateId;
        video.videoType = this.videoType;
        video.typeTitle = this.typeTitle;
        video.videoCategory = this.videoCategory;
        video.hasRight = this.hasRight;
        video.isSelected = this.isSelected;
        video.isLivePic = this.isLivePic;

        return video;
    }

    /**
     * Returns true when the videos differ. Two nulls count as equal, and one null counts as
     * different.
     */
    public static boolean diffData(MatchVideo oldData, MatchVideo newData) {

        //先判断不用diff详细内容的情况
        if (oldData == null) {
            //旧数据为空
            return newData != null;
        } else if (newData == null) {
            return true;
        } else if (!TextUtils.equals(oldData.cid, newData.getCid())) {
            return true;
        } else if (!TextUtils.equals(oldData.vid, newData.getVid())) {
            return true;
        }
        return false;
    }
}
