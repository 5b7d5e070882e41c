/*
 * Models one collection of highlight videos and supports comparing and copying it. diffData
 * decides whether a new collection differs from an old one. It returns early on nulls, a changed
 * cid or an empty list. Otherwise it compares the videos pair by pair through MatchVideo.diffData,
 * and can leave one old video out of the comparison by its index. createAcopy builds a new
 * instance whose video list is new and holds a copy of each video, so changes to the copy's list
 * or to its videos do not reach this object.
 */
package com.tencent.qqlivetv.model.sports.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 精彩视频合辑，一个合辑里面包含有多条视频
 */
public class MatchCollection {
    private int total;  //总视频数
    private String cid = "";
    private String title = "";
    private String ctype = "";
    private String cateId = "";
    private String coverTitle = "";
    private String coverType = "";
    private String coverVerticalPic = "";
    private String coverHorizontalPic = "";
    /**
     * Null until setVideos is called; isVideosEmpty treats null and an empty list the same.
     */
    private ArrayList<MatchVideo> videos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getCoverVerticalPic() {
        return coverVerticalPic;
    }

    public void setCoverVerticalPic(String coverVerticalPic) {
        this.coverVerticalPic = coverVerticalPic;
    }

    public String getCoverHorizontalPic() {
        return coverHorizontalPic;
    }

    public void setCoverHorizontalPic(String coverHorizontalPic) {
        this.coverHorizontalPic = coverHorizontalPic;
    }

    public ArrayList<MatchVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<MatchVideo> videos) {
        this.videos = videos;
    }

    public boolean isVideosEmpty() {
        return videos == null || videos.size() <= 0;
    }

    /**
     * Returns true when the collections differ. differIndex names one video of oldData to leave
     * out of the comparison; a value outside 0..size-1, such as -1, leaves none out. Collections
     * of different length or with a different cid always count as different.
     */
    public static boolean diffData(MatchCollection oldData, MatchCollection newData, int differIndex) {

        //先判断不用diff详细内容的情况
        if (oldData == null) {
            //旧数据为空
            return newData != null;
        } else if (newData == null) {
            return true;
        } else if (!TextUtils.equals(oldData.cid, newData.getCid())) {
            return true;
        } else if (oldData.isVideosEmpty()) {
            return !newData.isVideosEmpty();
        } else if (newData.isVideosEmpty()) {
            return true;
        }

        // Starts true so that lists of unequal length, which skip the loop below, count as
        // different.
        boolean ret = true;
        MatchVideo video = null;
        if (differIndex >= 0 && differIndex < oldData.getVideos().size()) {
            video = oldData.getVideos().get(differIndex);
            // The caller's old list is shortened for the comparison and restored before return.
            // Example: old [A,B,C], new [A,C], differIndex 1: B is removed, each pair matches, ret
            // ends false, and B goes back to index 1.
            oldData.getVideos().remove(differIndex);
        }
        //判断数组里面每个数据是否相等
        if (oldData.getVideos().size() == newData.getVideos().size()) {
            int index = 0;
            for (; index < oldData.getVideos().size(); index++) {
                // Stops at the first pair whose cid or vid differs; if no pair differs, ret holds
                // false from the last pair.
                ret = MatchVideo.diffData(oldData.getVideos().get(index), newData.getVideos().get(index));
                if (ret) {
                    break;
                }
            }
        }
        if (video != null) {
            // Reinserting at the same index puts oldData's list back in its original order.
            oldData.getVideos().add(differIndex, video);
        }

        return ret;
    }

    /**
     * 创建一个副本
     * @return 精彩权剧合辑
     */
    public MatchCollection createAcopy() {
        MatchCollection collection = new MatchCollection();
        collection.setTotal(this.getTotal());
        collection.setCid(this.getCid());
        collection.setTitle(this.getTitle());
        collection.setCtype(this.getCtype());
        collection.setCateId(this.getCateId());
        collection.setCoverTitle(this.getCoverTitle());
        collection.setCoverType(this.getCoverType());
        collection.setCoverVerticalPic(this.getCoverVerticalPic());
        collection.setCoverHorizontalPic(this.getCoverHorizontalPic());
        // A null list stays null in the copy rather than becoming an empty list.
        if (this.videos == null) {
            collection.setVideos(null);
        } else {
            ArrayList<MatchVideo> videos = new ArrayList<>();
            for (MatchVideo matchVideo : this.videos) {
                videos.add(matchVideo.createAcopy());
            }
            collection.setVideos(videos);
        }
        return collection;
    }
}
