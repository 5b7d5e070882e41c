/*
 * Carries one row of a ranking layer: style type, shown index, item count, data id, a team-jump
 * flag, the row's items, report key-value pairs and a click action, serialized as JCE tags 0
 * through 7. writeTo always writes the four int fields and writes each reference field only when
 * it is non-null. readFrom treats tag 0, the row type, as the only required field. Three static
 * prototypes, a one-item list, a one-entry string map and an empty Action, tell the decoder which
 * types to build for tags 5, 6 and 7.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MatchRankModuleRow extends JceStruct implements Cloneable {
    /**
     * 排行榜样式类型
     */
    public int iRowType = 0;
    /**
     * 显示序号
     */
    public int iShowRowNum = 0;
    /**
     * 条目数量
     */
    public int iRowItemNum = 0;
    /**
     * 数据ID
     */
    public String strItemId = "";
    /**
     * 是否支持跳转到“球队”详细页
     */
    public int iSupportTeamJump = 0;
    /**
     * 详细信息
     */
    public ArrayList<MatchRankRowItem> vecRowItem = null;
    /**
     * 打点上报Kv参数（非必填）
     */
    public Map<String, String> mapReportItem = null;
    /**
     * 点击跳转（非必填）
     */
    public Action action = null;

    /**
     * A new row has strItemId set to "" and a null list, map and action, so calling writeTo on it
     * emits tags 0 to 4 only.
     */
    public MatchRankModuleRow() {
    }

    public MatchRankModuleRow(int iRowType, int iShowRowNum, int iRowItemNum, String strItemId, int iSupportTeamJump, ArrayList<MatchRankRowItem> vecRowItem, Map<String, String> mapReportItem, Action action) {
        this.iRowType = iRowType;
        this.iShowRowNum = iShowRowNum;
        this.iRowItemNum = iRowItemNum;
        this.strItemId = strItemId;
        this.iSupportTeamJump = iSupportTeamJump;
        this.vecRowItem = vecRowItem;
        this.mapReportItem = mapReportItem;
        this.action = action;
    }

    public int getIRowType() {
        return iRowType;
    }

    public void setIRowType(int iRowType) {
        this.iRowType = iRowType;
    }

    public int getIShowRowNum() {
        return iShowRowNum;
    }

    public void setIShowRowNum(int iShowRowNum) {
        this.iShowRowNum = iShowRowNum;
    }

    public int getIRowItemNum() {
        return iRowItemNum;
    }

    public void setIRowItemNum(int iRowItemNum) {
        this.iRowItemNum = iRowItemNum;
    }

    public String getStrItemId() {
        return strItemId;
    }

    public void setStrItemId(String strItemId) {
        this.strItemId = strItemId;
    }

    public int getISupportTeamJump() {
        return iSupportTeamJump;
    }

    public void setISupportTeamJump(int iSupportTeamJump) {
        this.iSupportTeamJump = iSupportTeamJump;
    }

    public ArrayList<MatchRankRowItem> getVecRowItem() {
        return vecRowItem;
    }

    public void setVecRowItem(ArrayList<MatchRankRowItem> vecRowItem) {
        this.vecRowItem = vecRowItem;
    }

    public Map<String, String> getMapReportItem() {
        return mapReportItem;
    }

    public void setMapReportItem(Map<String, String> mapReportItem) {
        this.mapReportItem = mapReportItem;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        MatchRankModuleRow other = (MatchRankModuleRow) o;
        return (JceUtil.equals(this.iRowType, other.iRowType))
                && (JceUtil.equals(this.iShowRowNum, other.iShowRowNum))
                && (JceUtil.equals(this.iRowItemNum, other.iRowItemNum))
                && (JceUtil.equals(this.strItemId, other.strItemId))
                && (JceUtil.equals(this.iSupportTeamJump, other.iSupportTeamJump))
                && (JceUtil.equals(this.vecRowItem, other.vecRowItem))
                && (JceUtil.equals(this.mapReportItem, other.mapReportItem))
                && (JceUtil.equals(this.action, other.action));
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
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // The clone is shallow, so vecRowItem, mapReportItem and action stay shared with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iRowType goes first under tag 0; readFrom requires this tag, and writeTo always supplies
        // it because an int field is never skipped.
        _os.write(this.iRowType, 0);
        _os.write(this.iShowRowNum, 1);
        _os.write(this.iRowItemNum, 2);
        if (null != this.strItemId) {
            _os.write(this.strItemId, 3);
        }
        _os.write(this.iSupportTeamJump, 4);
        if (null != this.vecRowItem) {
            _os.write(this.vecRowItem, 5);
        }
        // mapReportItem and action are optional extras; when null they are left out entirely
        // rather than written empty, so a reader sees those tags as absent.
        if (null != this.mapReportItem) {
            _os.write(this.mapReportItem, 6);
        }
        if (null != this.action) {
            _os.write(this.action, 7);
        }
    }

    // Prototype instances telling the stream which types to decode
    static ArrayList<MatchRankRowItem> cache_vecRowItem = new ArrayList<>();
    static Map<String, String> cache_mapReportItem = new HashMap<>();
    static Action cache_action = new Action();

    static {
        // One MatchRankRowItem element shows the decoder the list's element type, which erasure
        // would otherwise hide.
        MatchRankRowItem tmp = new MatchRankRowItem();
        cache_vecRowItem.add(tmp);
        // The single entry exists only so the decoder can see String as both the key type and the
        // value type.
        cache_mapReportItem.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read with the required flag on, so a stream without a row type fails to decode,
        // while the remaining ints fall back to their current values when their tags are missing.
        this.iRowType = _is.read(this.iRowType, 0, true);
        this.iShowRowNum = _is.read(this.iShowRowNum, 1, false);
        this.iRowItemNum = _is.read(this.iRowItemNum, 2, false);
        this.strItemId = _is.readString(3, false);
        this.iSupportTeamJump = _is.read(this.iSupportTeamJump, 4, false);
        // The three casts are unchecked; they rely on the stream building the same container and
        // element types as the prototypes at tags 5, 6 and 7.
        this.vecRowItem = (ArrayList<MatchRankRowItem>) _is.read(cache_vecRowItem, 5, false);
        this.mapReportItem = (Map<String, String>) _is.read(cache_mapReportItem, 6, false);
        this.action = (Action) _is.read(cache_action, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRowType, "iRowType");
        _ds.display(iShowRowNum, "iShowRowNum");
        _ds.display(iRowItemNum, "iRowItemNum");
        _ds.display(strItemId, "strItemId");
        _ds.display(iSupportTeamJump, "iSupportTeamJump");
        _ds.display(vecRowItem, "vecRowItem");
        _ds.display(mapReportItem, "mapReportItem");
        _ds.display(action, "action");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The boolean marks whether a separator follows each value; only the final field, action,
        // passes false.
        _ds.displaySimple(this.iRowType, true);
        _ds.displaySimple(this.iShowRowNum, true);
        _ds.displaySimple(this.iRowItemNum, true);
        _ds.displaySimple(this.strItemId, true);
        _ds.displaySimple(this.iSupportTeamJump, true);
        _ds.displaySimple(this.vecRowItem, true);
        _ds.displaySimple(this.mapReportItem, true);
        _ds.displaySimple(this.action, false);
    }

    public String className() {
        return "Match.MatchRankModuleRow";
    }

    public String fullClassName() {
        return "MatchRankModuleRow";
    }
}
