package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoverItemData extends JceStruct implements Cloneable {

    /**
     * Tag 1; like title at tag 2, it is written without a null check and read as required.
     */
    public String cid = "";

    public String title = "";

    /**
     * Tags 3 to 5 (columnId, imgUrl, paystatus) are optional strings, written only when not null.
     */
    public String columnId = "";

    public String imgUrl = "";

    public String paystatus = "";

    /**
     * Tag 6; this and the int fields at tags 8, 9 and 10 are primitives, so they are always
     * written, and on read each falls back to its current value when its tag is absent.
     */
    public int iType = 0;

    /**
     * 第二行标题
     */
    public String second_title = "";

    public int dwHevcInfo = 0;

    public int uhd_flag = 0;

    /**
     * 是否停播
     */
    public int abandoned = 0;

    /**
     * 时长
     */
    public String timelong = "";

    /**
     * 发布时间
     */
    public String publish_date = "";

    /**
     * 版权信息
     */
    public CopyrightInfo copyrightInfo = null;

    /**
     * 标签
     */
    public java.util.ArrayList<OttTagImage> stTags = null;

    /**
     * 底部标签
     */
    public java.util.ArrayList<SquareTag> stBottomTags = null;

    /**
     * 上报信息
     */
    public ReportInfo reportInfo = null;

    /**
     * 动作
     */
    public Action action = null;

    public CoverItemData() {
    }

    /**
     * Assigns every argument by reference, so the lists and nested structs stay shared with the
     * caller, and later changes the caller makes to them show up in this object and in what
     * writeTo emits.
     */
    public CoverItemData(String cid, String title, String columnId, String imgUrl, String paystatus, int iType, String second_title, int dwHevcInfo, int uhd_flag, int abandoned, String timelong, String publish_date, CopyrightInfo copyrightInfo, java.util.ArrayList<OttTagImage> stTags, java.util.ArrayList<SquareTag> stBottomTags, ReportInfo reportInfo, Action action) {
        this.cid = cid;
        this.title = title;
        this.columnId = columnId;
        this.imgUrl = imgUrl;
        this.paystatus = paystatus;
        this.iType = iType;
        this.second_title = second_title;
        this.dwHevcInfo = dwHevcInfo;
        this.uhd_flag = uhd_flag;
        this.abandoned = abandoned;
        this.timelong = timelong;
        this.publish_date = publish_date;
        this.copyrightInfo = copyrightInfo;
        this.stTags = stTags;
        this.stBottomTags = stBottomTags;
        this.reportInfo = reportInfo;
        this.action = action;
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

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public int getDwHevcInfo() {
        return dwHevcInfo;
    }

    public void setDwHevcInfo(int dwHevcInfo) {
        this.dwHevcInfo = dwHevcInfo;
    }

    public int getUhd_flag() {
        return uhd_flag;
    }

    public void setUhd_flag(int uhd_flag) {
        this.uhd_flag = uhd_flag;
    }

    public int getAbandoned() {
        return abandoned;
    }

    public void setAbandoned(int abandoned) {
        this.abandoned = abandoned;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public CopyrightInfo getCopyrightInfo() {
        return copyrightInfo;
    }

    public void setCopyrightInfo(CopyrightInfo copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public java.util.ArrayList<OttTagImage> getStTags() {
        return stTags;
    }

    public void setStTags(java.util.ArrayList<OttTagImage> stTags) {
        this.stTags = stTags;
    }

    public java.util.ArrayList<SquareTag> getStBottomTags() {
        return stBottomTags;
    }

    public void setStBottomTags(java.util.ArrayList<SquareTag> stBottomTags) {
        this.stBottomTags = stBottomTags;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null; otherwise casts the argument and compares all seventeen fields
        // in tag order through JceUtil.equals, stopping at the first difference.
        if (o == null) {
            return false;
        }

        CoverItemData other = (CoverItemData) o;
        return JceUtil.equals(this.cid, other.cid)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.columnId, other.columnId)
                && JceUtil.equals(this.imgUrl, other.imgUrl)
                && JceUtil.equals(this.paystatus, other.paystatus)
                && JceUtil.equals(this.iType, other.iType)
                && JceUtil.equals(this.second_title, other.second_title)
                && JceUtil.equals(this.dwHevcInfo, other.dwHevcInfo)
                && JceUtil.equals(this.uhd_flag, other.uhd_flag)
                && JceUtil.equals(this.abandoned, other.abandoned)
                && JceUtil.equals(this.timelong, other.timelong)
                && JceUtil.equals(this.publish_date, other.publish_date)
                && JceUtil.equals(this.copyrightInfo, other.copyrightInfo)
                && JceUtil.equals(this.stTags, other.stTags)
                && JceUtil.equals(this.stBottomTags, other.stBottomTags)
                && JceUtil.equals(this.reportInfo, other.reportInfo)
                && JceUtil.equals(this.action, other.action);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this branch is not expected to run; o would then stay
            // null and null would be returned.
            assert (false);
            // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // cid and title are written unconditionally because readFrom marks tags 1 and 2 as
        // required.
        _os.write(cid, 1);
        _os.write(title, 2);

        // From here on each reference field is omitted when null, which leaves its tag absent for
        // the optional read in readFrom.
        if (null != columnId) {
            _os.write(columnId, 3);
        }

        if (null != imgUrl) {
            _os.write(imgUrl, 4);
        }

        if (null != paystatus) {
            _os.write(paystatus, 5);
        }

        // Primitive int fields need no null check and are always written.
        _os.write(iType, 6);

        if (null != second_title) {
            _os.write(second_title, 7);
        }

        _os.write(dwHevcInfo, 8);

        _os.write(uhd_flag, 9);

        _os.write(abandoned, 10);

        if (null != timelong) {
            _os.write(timelong, 11);
        }

        if (null != publish_date) {
            _os.write(publish_date, 12);
        }

        // Nested struct and list fields, tags 13 to 17, are guarded only against null, so an empty
        // list is still written under its tag.
        if (null != copyrightInfo) {
            _os.write(copyrightInfo, 13);
        }

        if (null != stTags) {
            _os.write(stTags, 14);
        }

        if (null != stBottomTags) {
            _os.write(stBottomTags, 15);
        }

        if (null != reportInfo) {
            _os.write(reportInfo, 16);
        }

        if (null != action) {
            _os.write(action, 17);
        }
    }

    /**
     * Static templates are shared by every instance; the stream uses them only to learn what type
     * each of tags 13 to 17 holds.
     */
    static CopyrightInfo copyrightTemplate = new CopyrightInfo();
    static java.util.ArrayList<OttTagImage> tagsTemplate = new java.util.ArrayList<OttTagImage>();
    static {
        // The tag-14 list template holds one element because, with generic type erasure, an empty
        // ArrayList would give the stream no element type to decode.
        OttTagImage tmpElement = new OttTagImage();
        tagsTemplate.add(tmpElement);
    }
    static java.util.ArrayList<SquareTag> bottomTagsTemplate = new java.util.ArrayList<SquareTag>();
    static {
        // Same single-element pattern for tag 15, so the stream can tell that its elements are
        // SquareTag structs.
        SquareTag tmpElement = new SquareTag();
        bottomTagsTemplate.add(tmpElement);
    }
    static ReportInfo reportInfoTemplate = new ReportInfo();
    static Action actionTemplate = new Action();

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tags in the same ascending order as writeTo; the true flag on tags 1 and 2 makes
        // input without them fail to decode.
        this.cid = _is.readString(1, true);
        this.title = _is.readString(2, true);
        this.columnId = _is.readString(3, false);
        this.imgUrl = _is.readString(4, false);
        this.paystatus = _is.readString(5, false);
        // The current field value is passed in as the fallback, so on a fresh instance an absent
        // tag 6 leaves 0; tags 8 to 10 work the same way.
        this.iType = _is.read(this.iType, 6, false);
        this.second_title = _is.readString(7, false);
        this.dwHevcInfo = _is.read(this.dwHevcInfo, 8, false);
        this.uhd_flag = _is.read(this.uhd_flag, 9, false);
        this.abandoned = _is.read(this.abandoned, 10, false);
        this.timelong = _is.readString(11, false);
        this.publish_date = _is.readString(12, false);
        this.copyrightInfo = (CopyrightInfo) _is.read(copyrightTemplate, 13, false);
        // The cast is unchecked; the element type comes from the single OttTagImage in
        // tagsTemplate.
        this.stTags = (java.util.ArrayList<OttTagImage>) _is.read(tagsTemplate, 14, false);
        this.stBottomTags = (java.util.ArrayList<SquareTag>) _is.read(bottomTagsTemplate, 15, false);
        this.reportInfo = (ReportInfo) _is.read(reportInfoTemplate, 16, false);
        this.action = (Action) _is.read(actionTemplate, 17, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field on its own with its name as the label, in tag order.
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.cid, "cid");
        _jd.display(this.title, "title");
        _jd.display(this.columnId, "columnId");
        _jd.display(this.imgUrl, "imgUrl");
        _jd.display(this.paystatus, "paystatus");
        _jd.display(this.iType, "iType");
        _jd.display(this.second_title, "second_title");
        _jd.display(this.dwHevcInfo, "dwHevcInfo");
        _jd.display(this.uhd_flag, "uhd_flag");
        _jd.display(this.abandoned, "abandoned");
        _jd.display(this.timelong, "timelong");
        _jd.display(this.publish_date, "publish_date");
        _jd.display(this.copyrightInfo, "copyrightInfo");
        _jd.display(this.stTags, "stTags");
        _jd.display(this.stBottomTags, "stBottomTags");
        _jd.display(this.reportInfo, "reportInfo");
        _jd.display(this.action, "action");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        // Every call passes true except the last one, for action, which passes false.
        _jd.displaySimple(this.cid, true);
        _jd.displaySimple(this.title, true);
        _jd.displaySimple(this.columnId, true);
        _jd.displaySimple(this.imgUrl, true);
        _jd.displaySimple(this.paystatus, true);
        _jd.displaySimple(this.iType, true);
        _jd.displaySimple(this.second_title, true);
        _jd.displaySimple(this.dwHevcInfo, true);
        _jd.displaySimple(this.uhd_flag, true);
        _jd.displaySimple(this.abandoned, true);
        _jd.displaySimple(this.timelong, true);
        _jd.displaySimple(this.publish_date, true);
        _jd.displaySimple(this.copyrightInfo, true);
        _jd.displaySimple(this.stTags, true);
        _jd.displaySimple(this.stBottomTags, true);
        _jd.displaySimple(this.reportInfo, true);
        _jd.displaySimple(this.action, false);
    }

    public String className() {
        // Returns the last package segment joined to the class name; fullClassName returns the
        // fully qualified name.
        return "BaseCommObj.CoverItemData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.CoverItemData";
    }
}
