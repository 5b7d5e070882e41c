/*
 * Holds one month of a team's match schedule: a month string, a match count, a list of MatchInfo
 * entries, an update duration and a list of month strings. The data is serialised in the Jce
 * tagged format on tags 1 to 5, and every tag is optional. writeTo and readFrom must keep the same
 * tag numbers. The two static lists give readFrom the element types to decode.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TeamMonthMatchSchedule extends JceStruct implements Cloneable {
    public String strMonth = "";
    /**
     * The count is sent on its own tag. Nothing here keeps it equal to the size of
     * vecMatchScheduleInfo.
     */
    public int iMatchNum = 0;
    /**
     * Both lists start as null rather than empty, so their tags are left out of writeTo until a
     * list is assigned.
     */
    public ArrayList<MatchInfo> vecMatchScheduleInfo = null;
    public int iUpdateDuration = 0;
    public ArrayList<String> vecMatchMonth = null;
    public TeamMonthMatchSchedule() {
    }

    public TeamMonthMatchSchedule(String strMonth, int iMatchNum, ArrayList<MatchInfo> vecMatchScheduleInfo, int iUpdateDuration, ArrayList<String> vecMatchMonth) {
        this.strMonth = strMonth;
        this.iMatchNum = iMatchNum;
        this.vecMatchScheduleInfo = vecMatchScheduleInfo;
        this.iUpdateDuration = iUpdateDuration;
        this.vecMatchMonth = vecMatchMonth;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public void setStrMonth(String strMonth) {
        this.strMonth = strMonth;
    }

    public int getIMatchNum() {
        return iMatchNum;
    }

    public void setIMatchNum(int iMatchNum) {
        this.iMatchNum = iMatchNum;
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

    public ArrayList<String> getVecMatchMonth() {
        return vecMatchMonth;
    }

    public void setVecMatchMonth(ArrayList<String> vecMatchMonth) {
        this.vecMatchMonth = vecMatchMonth;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // A null argument gives false. Otherwise all five fields are compared with JceUtil.equals,
        // and the comparison stops at the first one that differs.
        TeamMonthMatchSchedule th = (TeamMonthMatchSchedule)o;
        return JceUtil.equals(this.strMonth, th.strMonth)
                && JceUtil.equals(this.iMatchNum, th.iMatchNum)
                && JceUtil.equals(this.vecMatchScheduleInfo, th.vecMatchScheduleInfo)
                && JceUtil.equals(this.iUpdateDuration, th.iUpdateDuration)
                && JceUtil.equals(this.vecMatchMonth, th.vecMatchMonth);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = null;
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Example: a default-built schedule writes tag 1 for the empty strMonth and tags 2 and 4 for
     * the zero ints. It skips tags 3 and 5 because both lists are still null. Assigning an empty
     * list makes its tag appear with no elements.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strMonth) {
            _os.write(this.strMonth, 1);
        }
        _os.write(this.iMatchNum, 2);
        if (null != this.vecMatchScheduleInfo) {
            _os.write(this.vecMatchScheduleInfo, 3);
        }
        _os.write(this.iUpdateDuration, 4);
        if (null != this.vecMatchMonth) {
            _os.write(this.vecMatchMonth, 5);
        }
    }

    /**
     * Both templates are shared by every instance of the class. Each needs the one element added
     * in the static block so that its list can describe its element type.
     */
    static ArrayList<MatchInfo> cache_vecMatchScheduleInfo = new ArrayList<MatchInfo>();
    static ArrayList<String> cache_vecMatchMonth = new ArrayList<String>();
    static {
        // template elements used by the stream to decode list items
        MatchInfo info = new MatchInfo();
        cache_vecMatchScheduleInfo.add(info);
        // A String element is added so that tag 5 decodes as a list of strings.
        cache_vecMatchMonth.add("");
    }
    /**
     * Each tag is optional, and the int reads pass the current value as the fallback. A fresh
     * schedule whose stream lacks tag 2 therefore keeps iMatchNum at 0. Both list casts are
     * unchecked and rely on the template elements for the element type.
     */
    public void readFrom(JceInputStream _is) {
        this.strMonth = _is.readString(1, false);
        this.iMatchNum = _is.read(this.iMatchNum, 2, false);
        this.vecMatchScheduleInfo = (ArrayList<MatchInfo>) _is.read(cache_vecMatchScheduleInfo, 3, false);
        this.iUpdateDuration = _is.read(this.iUpdateDuration, 4, false);
        this.vecMatchMonth = (ArrayList<String>) _is.read(cache_vecMatchMonth, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strMonth, "strMonth");
        _ds.display(this.iMatchNum, "iMatchNum");
        _ds.display(this.vecMatchScheduleInfo, "vecMatchScheduleInfo");
        _ds.display(this.iUpdateDuration, "iUpdateDuration");
        _ds.display(this.vecMatchMonth, "vecMatchMonth");
    }

    /**
     * Every value except the last, vecMatchMonth, is followed by a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strMonth, true);
        _ds.displaySimple(this.iMatchNum, true);
        _ds.displaySimple(this.vecMatchScheduleInfo, true);
        _ds.displaySimple(this.iUpdateDuration, true);
        _ds.displaySimple(this.vecMatchMonth, false);
    }

    public String className() {
        return "Match.TeamMonthMatchSchedule";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamMonthMatchSchedule";
    }

}
