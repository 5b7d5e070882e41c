/*
 * Carries one month's group of matches in the Jce tag format: a month label, a match count and a
 * list of MatchInfo. Tags start at 1 here. Every field is optional on both sides, because writeTo
 * skips a null string or list and readFrom reads each tag with the required flag off. The static
 * block supplies a one-element MatchInfo list that readFrom passes as the decode template for the
 * list.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MonthSchedule extends JceStruct implements Cloneable {
    // 读取时使用的模板对象
    static ArrayList<MatchInfo> vecMatchScheduleInfoTemplate;
    public String strMonth = "";
    public int iMatchNum = 0;
    /**
     * iMatchNum travels as its own field; no code here keeps it equal to
     * vecMatchScheduleInfo.size().
     */
    public ArrayList<MatchInfo> vecMatchScheduleInfo = null;

    public MonthSchedule() {
    }

    public MonthSchedule(String strMonth, int iMatchNum, ArrayList<MatchInfo> vecMatchScheduleInfo) {
        this.strMonth = strMonth;
        this.iMatchNum = iMatchNum;
        this.vecMatchScheduleInfo = vecMatchScheduleInfo;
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

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        MonthSchedule t = (MonthSchedule) o;
        return (JceUtil.equals(this.strMonth, t.strMonth)
                && JceUtil.equals(this.iMatchNum, t.iMatchNum)
                && JceUtil.equals(this.vecMatchScheduleInfo, t.vecMatchScheduleInfo));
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
            // Shallow copy, so the clone shares vecMatchScheduleInfo with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field omits its tag entirely: with strMonth and the list both null, only tag 2
        // reaches the stream.
        if (null != this.strMonth) {
            _os.write(this.strMonth, 1);
        }
        _os.write(this.iMatchNum, 2);
        if (null != this.vecMatchScheduleInfo) {
            _os.write(this.vecMatchScheduleInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // No current value is given to readString here, unlike the int read below, which passes
        // iMatchNum as its fallback for an absent tag 2.
        this.strMonth = _is.readString(1, false);
        this.iMatchNum = _is.read(this.iMatchNum, 2, false);
        this.vecMatchScheduleInfo = (ArrayList<MatchInfo>) _is.read(vecMatchScheduleInfoTemplate, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strMonth, "strMonth");
        _ds.display(this.iMatchNum, "iMatchNum");
        _ds.display(this.vecMatchScheduleInfo, "vecMatchScheduleInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strMonth, true);
        _ds.displaySimple(this.iMatchNum, true);
        // Only the last field passes false, so no separator follows the list.
        _ds.displaySimple(this.vecMatchScheduleInfo, false);
    }

    public String className() {
        return "Match.MonthSchedule";
    }

    public String fullClassName() {
        return "MonthSchedule";
    }

    static {
        // Built at class load, so the template exists before the first readFrom call.
        vecMatchScheduleInfoTemplate = new ArrayList<>();
        (vecMatchScheduleInfoTemplate).add(new MatchInfo());
    }
}
