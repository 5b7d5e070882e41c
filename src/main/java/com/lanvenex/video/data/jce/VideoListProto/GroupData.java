/*
 * Describes one group of a video list: a numeric id, a title, an optional image and rows of
 * GroupRowData, each row in turn holding BoxImageChannel entries. It is a JCE struct whose writeTo
 * and readFrom use tags 1 to 4, with the group id as the only field decoded as required. Two
 * static templates tell the input stream which nested types to build for the rows list and the
 * image.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GroupData extends JceStruct implements Cloneable {

    /**
     * Holds one default GroupRowData so the stream knows the element type of the rows list at tag
     * 3.
     */
    static ArrayList<GroupRowData> vecGroupRowDataTemplate;
    static ImageInfo imageTemplate;
    private static final long serialVersionUID = 0L;
    /**
     * Always written under tag 1, and it must be present when decoding.
     */
    public int iGroupId = 0;
    @Nullable
    public String strTitle = "";
    @Nullable
    public ArrayList<GroupRowData> vecGroupRowData = null;
    @Nullable
    public ImageInfo image = null;

    public GroupData() {
    }

    public GroupData(int iGroupId, String strTitle, ArrayList<GroupRowData> vecGroupRowData, ImageInfo image) {
        this.iGroupId = iGroupId;
        this.strTitle = strTitle;
        this.vecGroupRowData = vecGroupRowData;
        this.image = image;
    }

    static {
        // container element: vecGroupRowData
        vecGroupRowDataTemplate = new ArrayList<GroupRowData>();
        GroupRowData vTmp_vecGroupRowData = new GroupRowData();
        vecGroupRowDataTemplate.add(vTmp_vecGroupRowData);
    }

    static {
        imageTemplate = new ImageInfo();
    }

    /**
     * Returns false for null. Otherwise it compares the four fields in tag order with
     * JceUtil.equals and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GroupData o = (GroupData) other;
        return JceUtil.equals(this.iGroupId, o.iGroupId)
                && JceUtil.equals(this.strTitle, o.strTitle)
                && JceUtil.equals(this.vecGroupRowData, o.vecGroupRowData)
                && JceUtil.equals(this.image, o.image);
    }

    /**
     * Each call prints a stack trace and returns 0, so all groups hash alike.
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
     * Returns the copy made by super.clone, or null if CloneNotSupportedException is raised while
     * assertions are off.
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
        return "VideoListProto.GroupData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.VideoListProto.GroupData";
    }

    /**
     * The tags here must match those in readFrom. A null title, rows list or image is left out,
     * but the id never is.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iGroupId, 1);
        if (null != this.strTitle) {
            _os.write(this.strTitle, 2);
        }
        if (null != this.vecGroupRowData) {
            _os.write(this.vecGroupRowData, 3);
        }
        if (null != this.image) {
            _os.write(this.image, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The required flag is true here, so decoding fails if tag 1 is absent, unlike the three
        // optional tags that follow.
        this.iGroupId = _is.read(this.iGroupId, 1, true);
        this.strTitle = _is.readString(2, false);
        this.vecGroupRowData = (ArrayList<GroupRowData>) _is.read(vecGroupRowDataTemplate, 3, false);
        this.image = (ImageInfo) _is.read(imageTemplate, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iGroupId, "iGroupId");
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.vecGroupRowData, "vecGroupRowData");
        _ds.display(this.image, "image");
    }

    /**
     * Only the image passes false, because it is the last value printed.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iGroupId, true);
        _ds.displaySimple(this.strTitle, true);
        _ds.displaySimple(this.vecGroupRowData, true);
        _ds.displaySimple(this.image, false);
    }

    public int getIGroupId() {
        return iGroupId;
    }

    public void setIGroupId(int iGroupId) {
        this.iGroupId = iGroupId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public ArrayList<GroupRowData> getVecGroupRowData() {
        return vecGroupRowData;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up in writeTo. Null drops tag
     * 3.
     */
    public void setVecGroupRowData(ArrayList<GroupRowData> vecGroupRowData) {
        this.vecGroupRowData = vecGroupRowData;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }
}
