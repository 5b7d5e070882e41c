/*
 * Holds one row of a group: an int video type and a list of BoxImageChannel entries, encoded as a
 * JCE struct under tags 1 and 2. The video type is always written and is read as required. The
 * list is skipped when null and read as optional, with a static template telling the stream its
 * element type.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GroupRowData extends JceStruct implements Cloneable {

    static int videoTypeDefault;
    /**
     * Its single default BoxImageChannel gives the stream the element type for tag 2. Building
     * that element loads BoxImageChannel and runs that class's own template setup.
     */
    static ArrayList<BoxImageChannel> vecListVideoInfoTemplate;
    private static final long serialVersionUID = 0L;
    public int videoType = 0;
    @Nullable
    public ArrayList<BoxImageChannel> vecListVideoInfo = null;

    public GroupRowData() {
    }

    public GroupRowData(int videoType, ArrayList<BoxImageChannel> vecListVideoInfo) {
        this.videoType = videoType;
        this.vecListVideoInfo = vecListVideoInfo;
    }

    static {
        // container element: vecListVideoInfo
        vecListVideoInfoTemplate = new ArrayList<BoxImageChannel>();
        BoxImageChannel vTmp_vecListVideoInfo = new BoxImageChannel();
        vecListVideoInfoTemplate.add(vTmp_vecListVideoInfo);
    }

    /**
     * Returns false for null. Otherwise two rows are equal when both the video type and the list
     * match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GroupRowData o = (GroupRowData) other;
        return JceUtil.equals(this.videoType, o.videoType)
                && JceUtil.equals(this.vecListVideoInfo, o.vecListVideoInfo);
    }

    /**
     * Prints a stack trace on every call and returns 0 for all rows.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the copy made by super.clone, or null if CloneNotSupportedException arises with
     * assertions off.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "VideoListProto.GroupRowData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.VideoListProto.GroupRowData";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.videoType, 1);
        if (null != this.vecListVideoInfo) {
            _os.write(this.vecListVideoInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 1 is required, so a row without a video type fails to decode, while the list may be
        // missing.
        this.videoType = _is.read(this.videoType, 1, true);
        this.vecListVideoInfo = (ArrayList<BoxImageChannel>) _is.read(vecListVideoInfoTemplate, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.videoType, "videoType");
        _ds.display(this.vecListVideoInfo, "vecListVideoInfo");
    }

    /**
     * The list is the final value, so it is the one passed false.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.videoType, true);
        _ds.displaySimple(this.vecListVideoInfo, false);
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public ArrayList<BoxImageChannel> getVecListVideoInfo() {
        return vecListVideoInfo;
    }

    /**
     * Stores the given list without copying. Null removes tag 2 from the next writeTo.
     */
    public void setVecListVideoInfo(ArrayList<BoxImageChannel> vecListVideoInfo) {
        this.vecListVideoInfo = vecListVideoInfo;
    }
}
