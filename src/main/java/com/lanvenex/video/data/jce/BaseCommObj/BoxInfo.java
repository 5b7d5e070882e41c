/*
 * Describes one box and moves it through the JCE tagged binary format. The box carries a type, raw
 * box data bytes, focus and target flags, a target, a CSS id, jump information, a title, bottom
 * tags and a report structure. Tags run from 1 to 10, with none at 0, and writeTo and readFrom use
 * the same number for each field in the same ascending order. The static block builds sample
 * values once for the whole class; readFrom hands them to the stream so it knows which type, or
 * for the list which element type, to decode.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.lanvenex.video.data.jce.ReportCustomEvent.JumpInfo;
import com.lanvenex.video.data.jce.ReportCustomEvent.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BoxInfo extends JceStruct implements Cloneable {

    static int boxTypeTemplate;
    static byte[] defaultBoxData;
    static TargetInfo targetInfoTemplate;
    static JumpInfo jumpInfoTemplate;
    static ArrayList<SquareTag> squareTagsTemplate;
    static ReportInfo reportInfoTemplate;
    static {
        // A one-byte array holding zero serves as the byte[] sample handed to the reader for tag
        // 2.
        defaultBoxData = new byte[1];
        defaultBoxData[0] = (byte) 0;
        targetInfoTemplate = new TargetInfo();
        jumpInfoTemplate = new JumpInfo();
        // The list gets one SquareTag because generic types are erased at runtime, so the reader
        // needs an actual element to learn what to decode for each item of tag 9.
        squareTagsTemplate = new ArrayList<SquareTag>();
        SquareTag tmp_0 = new SquareTag();
        squareTagsTemplate.add(tmp_0);
        reportInfoTemplate = new ReportInfo();
    }

    public int boxType = 0;

    /**
     * Null by default, in which case writeTo omits tag 2.
     */
    public byte[] strBoxData = null;

    // 是否可聚焦
    public short wFocusAble = 0;

    /**
     * hasTarget is a short flag written unconditionally next to stTarget; nothing in this class
     * ties its value to whether stTarget is null.
     */
    public short hasTarget = 0;

    public TargetInfo stTarget = null;
    //css标识id
    public String strCssId = "";

    public JumpInfo stJumpInfo = null;
    //标题
    public String strTitle = "";
    //角标
    public ArrayList<SquareTag> stBottomTags = null;

    //上报结构体
    public ReportInfo reportInfo = null;

    public BoxInfo() {
    }

    public BoxInfo(int boxType, byte[] strBoxData, short wFocusAble, short hasTarget,
            TargetInfo stTarget, String strCssId, JumpInfo stJumpInfo, String strTitle,
            ArrayList<SquareTag> stBottomTags, ReportInfo reportInfo) {
        // Stores the given references as they are, including null, the byte array and the list, so
        // later changes the caller makes to those objects show through this box.
        this.boxType = boxType;
        this.strBoxData = strBoxData;
        this.wFocusAble = wFocusAble;
        this.hasTarget = hasTarget;
        this.stTarget = stTarget;
        this.strCssId = strCssId;
        this.stJumpInfo = stJumpInfo;
        this.strTitle = strTitle;
        this.stBottomTags = stBottomTags;
        this.reportInfo = reportInfo;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public byte[] getStrBoxData() {
        return strBoxData;
    }

    public void setStrBoxData(byte[] strBoxData) {
        this.strBoxData = strBoxData;
    }

    public short getWFocusAble() {
        return wFocusAble;
    }

    public void setWFocusAble(short wFocusAble) {
        this.wFocusAble = wFocusAble;
    }

    public short getHasTarget() {
        return hasTarget;
    }

    public void setHasTarget(short hasTarget) {
        this.hasTarget = hasTarget;
    }

    public TargetInfo getStTarget() {
        return stTarget;
    }

    public void setStTarget(TargetInfo stTarget) {
        this.stTarget = stTarget;
    }

    public String getStrCssId() {
        return strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    public JumpInfo getStJumpInfo() {
        return stJumpInfo;
    }

    public void setStJumpInfo(JumpInfo stJumpInfo) {
        this.stJumpInfo = stJumpInfo;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public ArrayList<SquareTag> getStBottomTags() {
        return stBottomTags;
    }

    public void setStBottomTags(ArrayList<SquareTag> stBottomTags) {
        this.stBottomTags = stBottomTags;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        BoxInfo other = (BoxInfo) obj;
        return JceUtil.equals(this.boxType, other.boxType) && JceUtil
                .equals(this.strBoxData, other.strBoxData) && JceUtil
                .equals(this.wFocusAble, other.wFocusAble) && JceUtil
                .equals(this.hasTarget, other.hasTarget) && JceUtil
                .equals(this.stTarget, other.stTarget) && JceUtil
                .equals(this.strCssId, other.strCssId) && JceUtil
                .equals(this.stJumpInfo, other.stJumpInfo) && JceUtil
                .equals(this.strTitle, other.strTitle) && JceUtil
                .equals(this.stBottomTags, other.stBottomTags) && JceUtil
                .equals(this.reportInfo, other.reportInfo);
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Numbering starts at tag 1, not 0. boxType, wFocusAble and hasTarget are primitives and
        // always written; each reference field is written only when non-null, so an unset target,
        // jump info, tag list or report simply has no tag in the stream.
        _os.write(this.boxType, 1);
        if (null != this.strBoxData) {
            _os.write(this.strBoxData, 2);
        }
        _os.write(this.wFocusAble, 3);
        _os.write(this.hasTarget, 4);
        if (null != this.stTarget) {
            _os.write(this.stTarget, 5);
        }
        if (null != this.strCssId) {
            _os.write(this.strCssId, 6);
        }
        if (null != this.stJumpInfo) {
            _os.write(this.stJumpInfo, 7);
        }
        if (null != this.strTitle) {
            _os.write(this.strTitle, 8);
        }
        if (null != this.stBottomTags) {
            _os.write(this.stBottomTags, 9);
        }
        if (null != this.reportInfo) {
            _os.write(this.reportInfo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is read as optional; for the primitives the current value is the fallback,
        // so a missing tag 3 leaves wFocusAble at 0 on a fresh object.
        this.boxType = _is.read(this.boxType, 1, false);
        this.strBoxData = _is.read(defaultBoxData, 2, false);
        this.wFocusAble = _is.read(this.wFocusAble, 3, false);
        this.hasTarget = _is.read(this.hasTarget, 4, false);
        this.stTarget = (TargetInfo) _is.read(targetInfoTemplate, 5, false);
        this.strCssId = _is.readString(6, false);
        this.stJumpInfo = (JumpInfo) _is.read(jumpInfoTemplate, 7, false);
        this.strTitle = _is.readString(8, false);
        // The cast is unchecked: the stream builds the list from the sample's element type, and
        // the compiler cannot verify the ArrayList<SquareTag> type.
        this.stBottomTags = (ArrayList<SquareTag>) _is.read(squareTagsTemplate, 9, false);
        this.reportInfo = (ReportInfo) _is.read(reportInfoTemplate, 10, false);

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each value is labelled with its field name, in the same order as the tags, at the indent
        // level passed in.
        _ds.display(this.boxType, "boxType");
        _ds.display(this.strBoxData, "strBoxData");
        _ds.display(this.wFocusAble, "wFocusAble");
        _ds.display(this.hasTarget, "hasTarget");
        _ds.display(this.stTarget, "stTarget");
        _ds.display(this.strCssId, "strCssId");
        _ds.display(this.stJumpInfo, "stJumpInfo");
        _ds.display(this.strTitle, "strTitle");
        _ds.display(this.stBottomTags, "stBottomTags");
        _ds.display(this.reportInfo, "reportInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator flags are true for the first nine fields and false for reportInfo, the last
        // one printed.
        _ds.displaySimple(this.boxType, true);
        _ds.displaySimple(this.strBoxData, true);
        _ds.displaySimple(this.wFocusAble, true);
        _ds.displaySimple(this.hasTarget, true);
        _ds.displaySimple(this.stTarget, true);
        _ds.displaySimple(this.strCssId, true);
        _ds.displaySimple(this.stJumpInfo, true);
        _ds.displaySimple(this.strTitle, true);
        _ds.displaySimple(this.stBottomTags, true);
        _ds.displaySimple(this.reportInfo, false);
    }

    public String className() {
        return "TvChannelList.BoxInfo";
    }

    public String fullClassName() {
        return "TvChannelList.BoxInfo";
    }
}
