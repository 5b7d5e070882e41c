/*
 * Holds a piece of copy that depends on pay status: a pay status, a VIP type id, a list title, a
 * description, and a pay tip split into plain and highlighted parts, encoded under Jce tags 0 to
 * 5. writeTo always writes the two ints and writes each string only when it is non-null. readFrom
 * reads all six tags as optional, in the same order. It has no nested structs or lists, so it
 * needs no templates and no static block.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 带付费状态的文案
 */
public final class PayInfo extends JceStruct implements Cloneable {
    /**
     * 付费状态
     */
    public int iPayStatus = 0;
    /**
     * 付费类型
     */
    public int iVipId = 0;
    /**
     * 列表标题
     */
    public String sListTitle = "";
    /**
     * 描述
     */
    public String sDescription = "";
    /**
     * 付费提示，非高亮部分
     */
    public String sPayTips = "";
    /**
     * 付费提示，高亮部分
     */
    public String sPayTipsHighlight = "";

    public PayInfo() {
    }

    /**
     * Strings are taken as given; writeTo later leaves out any null passed here.
     */
    public PayInfo(int iPayStatus, int iVipId, String sListTitle, String sDescription, String sPayTips, String sPayTipsHighlight) {
        this.iPayStatus = iPayStatus;
        this.iVipId = iVipId;
        this.sListTitle = sListTitle;
        this.sDescription = sDescription;
        this.sPayTips = sPayTips;
        this.sPayTipsHighlight = sPayTipsHighlight;
    }

    public int getIPayStatus() {
        return iPayStatus;
    }

    public void setIPayStatus(int iPayStatus) {
        this.iPayStatus = iPayStatus;
    }

    public int getIVipId() {
        return iVipId;
    }

    public void setIVipId(int iVipId) {
        this.iVipId = iVipId;
    }

    public String getSListTitle() {
        return sListTitle;
    }

    public void setSListTitle(String sListTitle) {
        this.sListTitle = sListTitle;
    }

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public String getSPayTips() {
        return sPayTips;
    }

    public void setSPayTips(String sPayTips) {
        this.sPayTips = sPayTips;
    }

    public String getSPayTipsHighlight() {
        return sPayTipsHighlight;
    }

    public void setSPayTipsHighlight(String sPayTipsHighlight) {
        this.sPayTipsHighlight = sPayTipsHighlight;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        PayInfo t = (PayInfo) o;
        return (JceUtil.equals(this.iPayStatus, t.iPayStatus)
                && JceUtil.equals(this.iVipId, t.iVipId)
                && JceUtil.equals(this.sListTitle, t.sListTitle)
                && JceUtil.equals(this.sDescription, t.sDescription)
                && JceUtil.equals(this.sPayTips, t.sPayTips)
                && JceUtil.equals(this.sPayTipsHighlight, t.sPayTipsHighlight));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Every field is a primitive or an immutable String, so the shallow clone shares
            // nothing mutable with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 are written even when zero, because ints have no absent state here.
        _os.write(this.iPayStatus, 0);
        _os.write(this.iVipId, 1);
        // Each string is guarded on its own. With only sPayTips null, the stream carries tags 0,
        // 1, 2, 3 and 5, and tag 4 is simply missing.
        if (null != this.sListTitle) {
            _os.write(this.sListTitle, 2);
        }
        if (null != this.sDescription) {
            _os.write(this.sDescription, 3);
        }
        if (null != this.sPayTips) {
            _os.write(this.sPayTips, 4);
        }
        if (null != this.sPayTipsHighlight) {
            _os.write(this.sPayTipsHighlight, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The int reads pass the current value as the fallback for an absent tag; the string reads
        // below pass no fallback.
        this.iPayStatus = _is.read(this.iPayStatus, 0, false);
        this.iVipId = _is.read(this.iVipId, 1, false);
        this.sListTitle = _is.readString(2, false);
        this.sDescription = _is.readString(3, false);
        // Reads in ascending tag order, matching writeTo. The two tip strings are separate fields,
        // and nothing here joins them.
        this.sPayTips = _is.readString(4, false);
        this.sPayTipsHighlight = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iPayStatus, "iPayStatus");
        _ds.display(this.iVipId, "iVipId");
        _ds.display(this.sListTitle, "sListTitle");
        _ds.display(this.sDescription, "sDescription");
        _ds.display(this.sPayTips, "sPayTips");
        _ds.display(this.sPayTipsHighlight, "sPayTipsHighlight");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iPayStatus, true);
        _ds.displaySimple(this.iVipId, true);
        _ds.displaySimple(this.sListTitle, true);
        _ds.displaySimple(this.sDescription, true);
        _ds.displaySimple(this.sPayTips, true);
        // Only the last field passes false, so no separator follows sPayTipsHighlight.
        _ds.displaySimple(this.sPayTipsHighlight, false);
    }

    public String className() {
        return "Match.PayInfo";
    }

    public String fullClassName() {
        return "PayInfo";
    }
}
