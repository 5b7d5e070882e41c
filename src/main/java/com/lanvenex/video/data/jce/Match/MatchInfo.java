/*
 * Carries one match's schedule and score row as a Jce struct: team names and badges, goals, live
 * and quarter text, match state, tags, corner-mark images, report items and a jump action. writeTo
 * emits each field under a fixed tag from 1 to 27. It skips null references but always writes the
 * four int fields, and readFrom reads the same tags back, all as optional. Decoding the two lists,
 * the map and the nested Action depends on the static templates at the end of the class, which
 * tell the input stream which types to build. display and displaySimple render the same 27 fields,
 * in tag order, as text.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播比分明细
 */
public final class MatchInfo extends JceStruct implements Cloneable {

    /**
     * 联赛id
     */
    public String strCompetitionId = "";
    /**
     * 比赛id
     */
    public String strMatchId = "";
    /**
     * 主队名称
     */
    public String strLeftName = "";
    /**
     * 客队名称
     */
    public String strRightName = "";
    /**
     * 主队logo
     */
    public String strLeftBadge = "";
    /**
     * 客队logo
     */
    public String strRightBadge = "";
    /**
     * 主队进球
     */
    public String strLeftGoal = "";
    /**
     * 客队进球
     */
    public String strRightGoal = "";
    /**
     * 直播状态文案
     */
    public String strLiveState = "";
    /**
     * 直播图片
     */
    public String strLivePic = "";
    /**
     * 节次描述
     */
    public String strQuarter = "";
    /**
     * 节次时间
     */
    public String strQuarterTime = "";
    /**
     * 比赛状态
     */
    public int iMatchState = 0;
    /**
     * 比赛时间
     */
    public String strMatchTime = "";
    /**
     * 赛事tag
     */
    public ArrayList<TagInfo> vecTags = null;
    /**
     * 描述
     */
    public String strMatchDesc = "";
    /**
     * 开始时间
     */
    public String strStartTime = "";
    /**
     * 跳转页面地址
     */
    public String strTargetUrl = "";
    /**
     * 比赛类型
     */
    public String strMatchType = "";
    /**
     * tab对应的日期
     */
    public String strToday = "";
    /**
     * 是否需要鉴权
     */
    public int iIsPay = 0;
    /**
     * 角标
     */
    public ArrayList<OttTagImage> stOttTags = null;
    /**
     * pid
     */
    public String strPid = "";
    /**
     * 比赛数据类别
     */
    public int iMatchClass = 0;
    /**
     * 上报扩展字段
     */
    public Map<String, String> mapReportItem = null;
    /**
     * 跳转动作
     */
    public Action stJumpAction = null;
    /**
     * 直播标识
     */
    public int iLiveFlag = 0;

    /**
     * Leaves every field at its declared default: empty strings for text, 0 for ints, and null for
     * vecTags, stOttTags, mapReportItem and stJumpAction. writeTo on a fresh instance therefore
     * emits the string tags and the four ints, but none of tags 15, 22, 25 or 26.
     */
    public MatchInfo() {
    }

    /**
     * Parameters follow wire tag order, from strCompetitionId as tag 1 to iLiveFlag as tag 27.
     * Arguments are stored as given, with no null check. A null string passed here replaces the
     * empty default and is then left out by writeTo, and the caller's lists, map and Action remain
     * shared with this object.
     */
    public MatchInfo(String strCompetitionId, String strMatchId, String strLeftName, String strRightName, String strLeftBadge, String strRightBadge, String strLeftGoal, String strRightGoal, String strLiveState, String strLivePic, String strQuarter, String strQuarterTime, int iMatchState, String strMatchTime, ArrayList<TagInfo> vecTags, String strMatchDesc, String strStartTime, String strTargetUrl, String strMatchType, String strToday, int iIsPay, ArrayList<OttTagImage> stOttTags, String strPid, int iMatchClass, Map<String, String> mapReportItem, Action stJumpAction, int iLiveFlag) {
        this.strCompetitionId = strCompetitionId;
        this.strMatchId = strMatchId;
        this.strLeftName = strLeftName;
        this.strRightName = strRightName;
        this.strLeftBadge = strLeftBadge;
        this.strRightBadge = strRightBadge;
        this.strLeftGoal = strLeftGoal;
        this.strRightGoal = strRightGoal;
        this.strLiveState = strLiveState;
        this.strLivePic = strLivePic;
        this.strQuarter = strQuarter;
        this.strQuarterTime = strQuarterTime;
        this.iMatchState = iMatchState;
        this.strMatchTime = strMatchTime;
        this.vecTags = vecTags;
        this.strMatchDesc = strMatchDesc;
        this.strStartTime = strStartTime;
        this.strTargetUrl = strTargetUrl;
        this.strMatchType = strMatchType;
        this.strToday = strToday;
        this.iIsPay = iIsPay;
        this.stOttTags = stOttTags;
        this.strPid = strPid;
        this.iMatchClass = iMatchClass;
        this.mapReportItem = mapReportItem;
        this.stJumpAction = stJumpAction;
        this.iLiveFlag = iLiveFlag;
    }

    /**
     * Returns the type name with the Match module prefix, whereas fullClassName below returns only
     * the bare type name.
     */
    public String className() {
        return "Match.MatchInfo";
    }

    public String fullClassName() {
        return "MatchInfo";
    }

    public String getStrCompetitionId() {
        return strCompetitionId;
    }

    public void setStrCompetitionId(String strCompetitionId) {
        this.strCompetitionId = strCompetitionId;
    }

    public String getStrMatchId() {
        return strMatchId;
    }

    public void setStrMatchId(String strMatchId) {
        this.strMatchId = strMatchId;
    }

    public String getStrLeftName() {
        return strLeftName;
    }

    public void setStrLeftName(String strLeftName) {
        this.strLeftName = strLeftName;
    }

    public String getStrRightName() {
        return strRightName;
    }

    public void setStrRightName(String strRightName) {
        this.strRightName = strRightName;
    }

    public String getStrLeftBadge() {
        return strLeftBadge;
    }

    public void setStrLeftBadge(String strLeftBadge) {
        this.strLeftBadge = strLeftBadge;
    }

    public String getStrRightBadge() {
        return strRightBadge;
    }

    public void setStrRightBadge(String strRightBadge) {
        this.strRightBadge = strRightBadge;
    }

    public String getStrLeftGoal() {
        return strLeftGoal;
    }

    public void setStrLeftGoal(String strLeftGoal) {
        this.strLeftGoal = strLeftGoal;
    }

    public String getStrRightGoal() {
        return strRightGoal;
    }

    public void setStrRightGoal(String strRightGoal) {
        this.strRightGoal = strRightGoal;
    }

    public String getStrLiveState() {
        return strLiveState;
    }

    public void setStrLiveState(String strLiveState) {
        this.strLiveState = strLiveState;
    }

    public String getStrLivePic() {
        return strLivePic;
    }

    public void setStrLivePic(String strLivePic) {
        this.strLivePic = strLivePic;
    }

    public String getStrQuarter() {
        return strQuarter;
    }

    public void setStrQuarter(String strQuarter) {
        this.strQuarter = strQuarter;
    }

    public String getStrQuarterTime() {
        return strQuarterTime;
    }

    public void setStrQuarterTime(String strQuarterTime) {
        this.strQuarterTime = strQuarterTime;
    }

    public int getIMatchState() {
        return iMatchState;
    }

    public void setIMatchState(int iMatchState) {
        this.iMatchState = iMatchState;
    }

    public String getStrMatchTime() {
        return strMatchTime;
    }

    public void setStrMatchTime(String strMatchTime) {
        this.strMatchTime = strMatchTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object and in what writeTo emits next.
     */
    public ArrayList<TagInfo> getVecTags() {
        return vecTags;
    }

    /**
     * Keeps the caller's list reference; passing null drops tag 15 from the next writeTo.
     */
    public void setVecTags(ArrayList<TagInfo> vecTags) {
        this.vecTags = vecTags;
    }

    public String getStrMatchDesc() {
        return strMatchDesc;
    }

    public void setStrMatchDesc(String strMatchDesc) {
        this.strMatchDesc = strMatchDesc;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrTargetUrl() {
        return strTargetUrl;
    }

    public void setStrTargetUrl(String strTargetUrl) {
        this.strTargetUrl = strTargetUrl;
    }

    public String getStrMatchType() {
        return strMatchType;
    }

    public void setStrMatchType(String strMatchType) {
        this.strMatchType = strMatchType;
    }

    public String getStrToday() {
        return strToday;
    }

    public void setStrToday(String strToday) {
        this.strToday = strToday;
    }

    public int getIIsPay() {
        return iIsPay;
    }

    public void setIIsPay(int iIsPay) {
        this.iIsPay = iIsPay;
    }

    /**
     * Same sharing as vecTags: the returned list is this object's own, and later edits to it reach
     * tag 22 on the next write.
     */
    public ArrayList<OttTagImage> getStOttTags() {
        return stOttTags;
    }

    public void setStOttTags(ArrayList<OttTagImage> stOttTags) {
        this.stOttTags = stOttTags;
    }

    public String getStrPid() {
        return strPid;
    }

    public void setStrPid(String strPid) {
        this.strPid = strPid;
    }

    public int getIMatchClass() {
        return iMatchClass;
    }

    public void setIMatchClass(int iMatchClass) {
        this.iMatchClass = iMatchClass;
    }

    /**
     * Returns the stored map itself, null by default, so a caller adding entries changes what tag
     * 25 will carry.
     */
    public Map<String, String> getMapReportItem() {
        return mapReportItem;
    }

    public void setMapReportItem(Map<String, String> mapReportItem) {
        this.mapReportItem = mapReportItem;
    }

    public Action getStJumpAction() {
        return stJumpAction;
    }

    public void setStJumpAction(Action stJumpAction) {
        this.stJumpAction = stJumpAction;
    }

    public int getILiveFlag() {
        return iLiveFlag;
    }

    public void setILiveFlag(int iLiveFlag) {
        this.iLiveFlag = iLiveFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MatchInfo that = (MatchInfo) o;
        // Compares all 27 fields pairwise through JceUtil.equals in tag order, with the four ints
        // going through its primitive overload. The result is true only if every pair matches, and
        // the && chain stops at the first mismatch.
        return (JceUtil.equals(this.strCompetitionId, that.strCompetitionId))
                && (JceUtil.equals(this.strMatchId, that.strMatchId))
                && (JceUtil.equals(this.strLeftName, that.strLeftName))
                && (JceUtil.equals(this.strRightName, that.strRightName))
                && (JceUtil.equals(this.strLeftBadge, that.strLeftBadge))
                && (JceUtil.equals(this.strRightBadge, that.strRightBadge))
                && (JceUtil.equals(this.strLeftGoal, that.strLeftGoal))
                && (JceUtil.equals(this.strRightGoal, that.strRightGoal))
                && (JceUtil.equals(this.strLiveState, that.strLiveState))
                && (JceUtil.equals(this.strLivePic, that.strLivePic))
                && (JceUtil.equals(this.strQuarter, that.strQuarter))
                && (JceUtil.equals(this.strQuarterTime, that.strQuarterTime))
                && (JceUtil.equals(this.iMatchState, that.iMatchState))
                && (JceUtil.equals(this.strMatchTime, that.strMatchTime))
                && (JceUtil.equals(this.vecTags, that.vecTags))
                && (JceUtil.equals(this.strMatchDesc, that.strMatchDesc))
                && (JceUtil.equals(this.strStartTime, that.strStartTime))
                && (JceUtil.equals(this.strTargetUrl, that.strTargetUrl))
                && (JceUtil.equals(this.strMatchType, that.strMatchType))
                && (JceUtil.equals(this.strToday, that.strToday))
                && (JceUtil.equals(this.iIsPay, that.iIsPay))
                && (JceUtil.equals(this.stOttTags, that.stOttTags))
                && (JceUtil.equals(this.strPid, that.strPid))
                && (JceUtil.equals(this.iMatchClass, that.iMatchClass))
                && (JceUtil.equals(this.mapReportItem, that.mapReportItem))
                && (JceUtil.equals(this.stJumpAction, that.stJumpAction))
                && (JceUtil.equals(this.iLiveFlag, that.iLiveFlag));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        // The copy comes from super.clone, and the checked CloneNotSupportedException is caught
        // here because the class implements Cloneable, so callers need no try block.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // If that exception were ever thrown with assertions disabled, o would stay null and
            // this method would return null.
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strCompetitionId) {
            // Each tag number here must equal the one used for the same field in readFrom, and
            // data encoded under an old number no longer reaches the field once a tag is changed.
            // Every reference field is written only when non-null, so a null field is absent from
            // the stream rather than encoded as an empty value.
            _os.write(strCompetitionId, 1);
        }
        if (null != strMatchId) {
            _os.write(strMatchId, 2);
        }
        if (null != strLeftName) {
            _os.write(strLeftName, 3);
        }
        if (null != strRightName) {
            _os.write(strRightName, 4);
        }
        if (null != strLeftBadge) {
            _os.write(strLeftBadge, 5);
        }
        if (null != strRightBadge) {
            _os.write(strRightBadge, 6);
        }
        if (null != strLeftGoal) {
            _os.write(strLeftGoal, 7);
        }
        if (null != strRightGoal) {
            _os.write(strRightGoal, 8);
        }
        if (null != strLiveState) {
            _os.write(strLiveState, 9);
        }
        if (null != strLivePic) {
            _os.write(strLivePic, 10);
        }
        if (null != strQuarter) {
            _os.write(strQuarter, 11);
        }
        if (null != strQuarterTime) {
            _os.write(strQuarterTime, 12);
        }
        // Int fields have no null state, so tag 13 is always written, 0 included; the same holds
        // for tags 21, 24 and 27.
        _os.write(iMatchState, 13);
        if (null != strMatchTime) {
            _os.write(strMatchTime, 14);
        }
        // The list goes out as a whole under one tag, and its TagInfo elements are encoded as
        // structs inside it.
        if (null != vecTags) {
            _os.write(vecTags, 15);
        }
        if (null != strMatchDesc) {
            _os.write(strMatchDesc, 16);
        }
        if (null != strStartTime) {
            _os.write(strStartTime, 17);
        }
        if (null != strTargetUrl) {
            _os.write(strTargetUrl, 18);
        }
        if (null != strMatchType) {
            _os.write(strMatchType, 19);
        }
        if (null != strToday) {
            _os.write(strToday, 20);
        }
        _os.write(iIsPay, 21);
        if (null != stOttTags) {
            _os.write(stOttTags, 22);
        }
        if (null != strPid) {
            _os.write(strPid, 23);
        }
        _os.write(iMatchClass, 24);
        if (null != mapReportItem) {
            _os.write(mapReportItem, 25);
        }
        if (null != stJumpAction) {
            _os.write(stJumpAction, 26);
        }
        // Tag 27 is the highest and last one written, and readFrom requests the tags in this same
        // ascending order.
        _os.write(iLiveFlag, 27);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for the required flag, so any of tags 1 to 27 may be missing
        // from the input without the read failing.
        strCompetitionId = _is.readString(1, false);
        strMatchId = _is.readString(2, false);
        strLeftName = _is.readString(3, false);
        strRightName = _is.readString(4, false);
        strLeftBadge = _is.readString(5, false);
        strRightBadge = _is.readString(6, false);
        strLeftGoal = _is.readString(7, false);
        strRightGoal = _is.readString(8, false);
        strLiveState = _is.readString(9, false);
        strLivePic = _is.readString(10, false);
        strQuarter = _is.readString(11, false);
        strQuarterTime = _is.readString(12, false);
        // For ints, the current field value is passed as the default returned when the tag is
        // absent. On a fresh instance that is 0, but an instance read or set earlier keeps its old
        // value when a payload lacks tag 13.
        iMatchState = _is.read(iMatchState, 13, false);
        strMatchTime = _is.readString(14, false);
        // tagInfoTemplate is passed as a type sample: its single TagInfo tells the stream to
        // decode each element of tag 15 as a TagInfo, and the unchecked cast relies on that.
        vecTags = (ArrayList<TagInfo>) _is.read(tagInfoTemplate, 15, false);
        strMatchDesc = _is.readString(16, false);
        strStartTime = _is.readString(17, false);
        strTargetUrl = _is.readString(18, false);
        strMatchType = _is.readString(19, false);
        strToday = _is.readString(20, false);
        iIsPay = _is.read(iIsPay, 21, false);
        // Same pattern for tag 22, with the OttTagImage template fixing the element type.
        stOttTags = (ArrayList<OttTagImage>) _is.read(ottTagImageTemplate, 22, false);
        strPid = _is.readString(23, false);
        iMatchClass = _is.read(iMatchClass, 24, false);
        // The template's one entry gives String as both key and value type, so tag 25 decodes to a
        // map of strings.
        mapReportItem = (Map<String, String>) _is.read(reportItemTemplate, 25, false);
        // jumpActionTemplate tells the stream to decode tag 26 as an Action struct.
        stJumpAction = (Action) _is.read(jumpActionTemplate, 26, false);
        // As with the other ints, a missing tag 27 leaves iLiveFlag at its current value.
        iLiveFlag = _is.read(iLiveFlag, 27, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer writes each value with its field name at the given nesting level into _os,
        // in the same order as the tags in writeTo.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strCompetitionId, "strCompetitionId");
        _ds.display(strMatchId, "strMatchId");
        _ds.display(strLeftName, "strLeftName");
        _ds.display(strRightName, "strRightName");
        _ds.display(strLeftBadge, "strLeftBadge");
        _ds.display(strRightBadge, "strRightBadge");
        _ds.display(strLeftGoal, "strLeftGoal");
        _ds.display(strRightGoal, "strRightGoal");
        _ds.display(strLiveState, "strLiveState");
        _ds.display(strLivePic, "strLivePic");
        _ds.display(strQuarter, "strQuarter");
        _ds.display(strQuarterTime, "strQuarterTime");
        _ds.display(iMatchState, "iMatchState");
        _ds.display(strMatchTime, "strMatchTime");
        _ds.display(vecTags, "vecTags");
        _ds.display(strMatchDesc, "strMatchDesc");
        _ds.display(strStartTime, "strStartTime");
        _ds.display(strTargetUrl, "strTargetUrl");
        _ds.display(strMatchType, "strMatchType");
        _ds.display(strToday, "strToday");
        _ds.display(iIsPay, "iIsPay");
        _ds.display(stOttTags, "stOttTags");
        _ds.display(strPid, "strPid");
        _ds.display(iMatchClass, "iMatchClass");
        _ds.display(mapReportItem, "mapReportItem");
        _ds.display(stJumpAction, "stJumpAction");
        _ds.display(iLiveFlag, "iLiveFlag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The simple form writes values only, without field names, in the same field order as
        // display.
        _ds.displaySimple(strCompetitionId, true);
        _ds.displaySimple(strMatchId, true);
        _ds.displaySimple(strLeftName, true);
        _ds.displaySimple(strRightName, true);
        _ds.displaySimple(strLeftBadge, true);
        _ds.displaySimple(strRightBadge, true);
        _ds.displaySimple(strLeftGoal, true);
        _ds.displaySimple(strRightGoal, true);
        _ds.displaySimple(strLiveState, true);
        _ds.displaySimple(strLivePic, true);
        _ds.displaySimple(strQuarter, true);
        _ds.displaySimple(strQuarterTime, true);
        _ds.displaySimple(iMatchState, true);
        _ds.displaySimple(strMatchTime, true);
        _ds.displaySimple(vecTags, true);
        _ds.displaySimple(strMatchDesc, true);
        _ds.displaySimple(strStartTime, true);
        _ds.displaySimple(strTargetUrl, true);
        _ds.displaySimple(strMatchType, true);
        _ds.displaySimple(strToday, true);
        _ds.displaySimple(iIsPay, true);
        _ds.displaySimple(stOttTags, true);
        _ds.displaySimple(strPid, true);
        _ds.displaySimple(iMatchClass, true);
        _ds.displaySimple(mapReportItem, true);
        _ds.displaySimple(stJumpAction, true);
        // Only this final call passes false, where every earlier call passes true, so no separator
        // follows the last value.
        _ds.displaySimple(iLiveFlag, false);
    }

    // 读取时用于确定元素类型的模板
    static ArrayList<TagInfo> tagInfoTemplate;

    static {
        // The static initializers build the read templates once, when the class is initialized, so
        // they exist before any readFrom call can use them.
        tagInfoTemplate = new ArrayList<TagInfo>();
        // The single TagInfo added here is the element-type sample behind the tag 15 read.
        TagInfo unit = new TagInfo();
        tagInfoTemplate.add(unit);
    }


    static ArrayList<OttTagImage> ottTagImageTemplate;

    static {
        // Fills the same role for the OttTagImage elements of tag 22.
        ottTagImageTemplate = new ArrayList<OttTagImage>();
        OttTagImage unit = new OttTagImage();
        ottTagImageTemplate.add(unit);
    }


    static Map<String, String > reportItemTemplate;

    static {
        // One String-to-String entry serves as the type sample for tag 25; its contents matter
        // only for the key and value types they carry.
        reportItemTemplate = new HashMap<String , String > ();
        reportItemTemplate.put("", "");
    }


    static Action jumpActionTemplate;

    static {
        // A bare Action instance gives the struct type for tag 26.
        jumpActionTemplate = new Action();
    }

}
