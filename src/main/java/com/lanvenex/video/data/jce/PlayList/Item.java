/*
 * Describes one entry of a play list (identifiers, texts, a picture map, a score, two tag lists,
 * an action and report data) and serialises it with JCE tags 0 to 10. writeTo always emits id,
 * idType and score and skips each other field that is null, while readFrom requires only tags 0
 * and 1 and treats the rest as optional. The default objects built in the static block are the
 * samples readFrom hands to the decoder so it knows which key, value, element and struct types to
 * build. PlayListDetail carries a list of these items.
 */
package com.lanvenex.video.data.jce.PlayList;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Item extends JceStruct implements Cloneable {

    /**
     * Sample values passed to JceInputStream.read for the container and struct fields; they are
     * filled once in the static block and the same objects are used by every Item decode in the
     * process.
     */
    static Map<String, String> defaultPics;
    static ArrayList<OttTag> defaultTags;
    static ArrayList<SquareTag> defaultSquareTags;
    static Action defaultAction;
    static ReportInfo defaultReportInfo;

    /** 唯一标识 */
    public String id = "";

    /** 唯一标识类型 */
    public String idType = "";

    /** 主标题 */
    public String mainText = "";

    /** 副标题 */
    public String subText = "";

    /** 说明文案 */
    public String descr = "";

    /** 图片 */
    public Map<String, String> pics = null;

    /** 评分 */
    public int score = 0;

    /** 标签 */
    public ArrayList<OttTag> tags = null;

    /** 角标 */
    public ArrayList<SquareTag> squareTags = null;

    /** 行为 */
    public Action action = null;

    /** 上报信息 */
    public ReportInfo reportInfo = null;

    /**
     * Creates a new instance of Item.
     */
    public Item() {
    }

    /**
     * Creates a new instance of Item.
     */
    public Item(String id, String idType, String mainText, String subText, String descr, Map<String, String> pics, int score, ArrayList<OttTag> tags, ArrayList<SquareTag> squareTags, Action action, ReportInfo reportInfo) {
        // The map, lists and nested structs are stored as given, without copying, so later changes
        // by the caller show through this item.
        this.id = id;
        this.idType = idType;
        this.mainText = mainText;
        this.subText = subText;
        this.descr = descr;
        this.pics = pics;
        this.score = score;
        this.tags = tags;
        this.squareTags = squareTags;
        this.action = action;
        this.reportInfo = reportInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Map<String, String> getPics() {
        return pics;
    }

    public void setPics(Map<String, String> pics) {
        this.pics = pics;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ArrayList<OttTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<OttTag> tags) {
        this.tags = tags;
    }

    public ArrayList<SquareTag> getSquareTags() {
        return squareTags;
    }

    public void setSquareTags(ArrayList<SquareTag> squareTags) {
        this.squareTags = squareTags;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        Item other = (Item) myClass;
        return JceUtil.equals(id, other.id) && JceUtil.equals(idType, other.idType) && JceUtil.equals(mainText, other.mainText) && JceUtil.equals(subText, other.subText) && JceUtil.equals(descr, other.descr) && JceUtil.equals(pics, other.pics) && JceUtil.equals(score, other.score) && JceUtil.equals(tags, other.tags) && JceUtil.equals(squareTags, other.squareTags) && JceUtil.equals(action, other.action) && JceUtil.equals(reportInfo, other.reportInfo);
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
            // Object.clone makes a shallow copy: the clone shares the same pics map, tag lists,
            // action and reportInfo objects with the original, so editing one of those through the
            // clone changes the original too.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false); //it will never happen
        }
        return o;
    }

    /**
     * A field written under a null check is left out of the stream entirely when null, so a reader
     * sees it as a missing optional tag; id, idType and score are written every time. Tags go out
     * in ascending order from 0 to 10, matching readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(idType, 1);
        if (null != mainText) {
            _os.write(mainText, 2);
        }
        if (null != subText) {
            _os.write(subText, 3);
        }
        if (null != descr) {
            _os.write(descr, 4);
        }
        if (null != pics) {
            _os.write(pics, 5);
        }
        // score is a primitive and cannot be null, so tag 6 is present on the wire even when the
        // score is 0.
        _os.write(score, 6);
        if (null != tags) {
            _os.write(tags, 7);
        }
        if (null != squareTags) {
            _os.write(squareTags, 8);
        }
        if (null != action) {
            _os.write(action, 9);
        }
        if (null != reportInfo) {
            _os.write(reportInfo, 10);
        }
    }

    static {
        // Each container sample holds one element so the decoder has a concrete type to follow: a
        // String key and value for pics, one empty OttTag and one empty SquareTag for the two
        // lists.
        defaultPics = new HashMap<String, String>();
        defaultPics.put("", "");
        defaultTags = new ArrayList<OttTag>();
        OttTag tmpDefaultTags = new OttTag();
        defaultTags.add(tmpDefaultTags);
        defaultSquareTags = new ArrayList<SquareTag>();
        SquareTag tmpDefaultSquareTags = new SquareTag();
        defaultSquareTags.add(tmpDefaultSquareTags);
        defaultAction = new Action();
        defaultReportInfo = new ReportInfo();
    }

    public String className() {
        return "PlayList.Item";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.PlayList.Item";
    }

    /**
     * Only id and idType pass true as required; every later tag passes false, so a message that
     * carries only tags 0 and 1 still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, true);
        this.idType = _is.readString(1, true);
        this.mainText = _is.readString(2, false);
        this.subText = _is.readString(3, false);
        this.descr = _is.readString(4, false);
        this.pics = (Map<String, String>) _is.read(defaultPics, 5, false);
        // The current score is passed as the sample value; for an optional int read it is also
        // what stays in the field when tag 6 is absent, so a fresh Item keeps 0.
        this.score = _is.read(score, 6, false);
        this.tags = (ArrayList<OttTag>) _is.read(defaultTags, 7, false);
        this.squareTags = (ArrayList<SquareTag>) _is.read(defaultSquareTags, 8, false);
        this.action = (Action) _is.read(defaultAction, 9, false);
        this.reportInfo = (ReportInfo) _is.read(defaultReportInfo, 10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(idType, "idType");
        _ds.display(mainText, "mainText");
        _ds.display(subText, "subText");
        _ds.display(descr, "descr");
        _ds.display(pics, "pics");
        _ds.display(score, "score");
        _ds.display(tags, "tags");
        _ds.display(squareTags, "squareTags");
        _ds.display(action, "action");
        _ds.display(reportInfo, "reportInfo");
    }

    /**
     * Values are written in tag order with a separator after each, the false on reportInfo
     * dropping the separator after the last value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(id, true);
        _ds.displaySimple(idType, true);
        _ds.displaySimple(mainText, true);
        _ds.displaySimple(subText, true);
        _ds.displaySimple(descr, true);
        _ds.displaySimple(pics, true);
        _ds.displaySimple(score, true);
        _ds.displaySimple(tags, true);
        _ds.displaySimple(squareTags, true);
        _ds.displaySimple(action, true);
        _ds.displaySimple(reportInfo, false);
    }

}
