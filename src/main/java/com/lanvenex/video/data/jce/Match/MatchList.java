/*
 * Holds one day's schedule as a Jce struct: a DayTopTen struct, a list of MatchInfo entries and an
 * int update interval, under tags 1, 2 and 3. writeTo skips the two references when they are null
 * and always writes the int. readFrom reads all three tags as optional, using static templates so
 * the stream decodes tag 2's elements as MatchInfo structs. MatchListResponse carries this struct
 * as its data field.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一天的赛程信息
 */
public final class MatchList extends JceStruct implements Cloneable {

    /**
     * TopTen信息
     */
    public DayTopTen stDayTopTen = null;
    /**
     * 一天的所有赛事信息
     */
    public ArrayList<MatchInfo> vecMatchScheduleInfo = null;
    /**
     * 更新间隔
     */
    public int iUpdateDuration = 0;

    public MatchList() {
    }

    /**
     * Stores the arguments directly, so the list passed in stays shared with the caller.
     */
    public MatchList(DayTopTen stDayTopTen, ArrayList<MatchInfo> vecMatchScheduleInfo, int iUpdateDuration) {
        this.stDayTopTen = stDayTopTen;
        this.vecMatchScheduleInfo = vecMatchScheduleInfo;
        this.iUpdateDuration = iUpdateDuration;
    }

    public String className() {
        return "Match.MatchList";
    }

    public String fullClassName() {
        return "MatchList";
    }

    public DayTopTen getStDayTopTen() {
        return stDayTopTen;
    }

    public void setStDayTopTen(DayTopTen stDayTopTen) {
        this.stDayTopTen = stDayTopTen;
    }

    public ArrayList<MatchInfo> getVecMatchScheduleInfo() {
        return vecMatchScheduleInfo;
    }

    public void setVecMatchScheduleInfo(ArrayList<MatchInfo> vecMatchScheduleInfo) {
        this.vecMatchScheduleInfo = vecMatchScheduleInfo;
    }

    public int getIUpdateDuration() {
        return iUpdateDuration;
    }

    public void setIUpdateDuration(int iUpdateDuration) {
        this.iUpdateDuration = iUpdateDuration;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check returns false for null and for any object that is not a MatchList,
        // so the cast below cannot fail.
        if (!(o instanceof MatchList)) {
            return false;
        }
        MatchList that = (MatchList) o;
        // The list comparison reaches each MatchInfo element and compares it field by field.
        return (JceUtil.equals(this.stDayTopTen, that.stDayTopTen))
                && (JceUtil.equals(this.vecMatchScheduleInfo, that.vecMatchScheduleInfo))
                && (JceUtil.equals(this.iUpdateDuration, that.iUpdateDuration));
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
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != stDayTopTen) {
            _os.write(stDayTopTen, 1);
        }
        if (null != vecMatchScheduleInfo) {
            _os.write(vecMatchScheduleInfo, 2);
        }
        // iUpdateDuration is always written as tag 3, even when it is 0.
        _os.write(iUpdateDuration, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reference reads are optional; the templates only tell the stream to build a
        // DayTopTen and a list of MatchInfo.
        stDayTopTen = (DayTopTen) _is.read(dayTopTenTemplate, 1, false);
        vecMatchScheduleInfo = (ArrayList<MatchInfo>) _is.read(matchInfoTemplate, 2, false);
        // The current value is the default, so a payload without tag 3 leaves iUpdateDuration
        // unchanged.
        iUpdateDuration = _is.read(iUpdateDuration, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stDayTopTen, "stDayTopTen");
        _ds.display(vecMatchScheduleInfo, "vecMatchScheduleInfo");
        _ds.display(iUpdateDuration, "iUpdateDuration");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(stDayTopTen, true);
        _ds.displaySimple(vecMatchScheduleInfo, true);
        // The last call passes false, so no separator follows the final value.
        _ds.displaySimple(iUpdateDuration, false);
    }

    // 读取时用于确定类型的模板
    static DayTopTen dayTopTenTemplate;

    static {
        // The templates are built once, at class initialization, ahead of any readFrom call.
        dayTopTenTemplate = new DayTopTen();
    }


    static ArrayList<MatchInfo> matchInfoTemplate;

    static {
        // The single MatchInfo is the element-type sample for tag 2.
        matchInfoTemplate = new ArrayList<MatchInfo>();
        MatchInfo unit = new MatchInfo();
        matchInfoTemplate.add(unit);
    }

}
