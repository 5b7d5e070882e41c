/*
 * Groups the matches of a single day in the Jce tag format: a date string, a weekday string, a
 * list of MatchInfo and an int today flag, under tags 0 to 3. writeTo omits null strings and a
 * null list and always writes the flag. readFrom reads every tag as optional, in the same order.
 * The static block builds the one-element MatchInfo list that readFrom uses as the element
 * template when decoding tag 2.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OneDayMatch extends JceStruct implements Cloneable {
    // 读取时使用的模板对象
    static ArrayList<MatchInfo> vecMatchInfoTemplate;
    public String strDate = "";
    public String strWeekDay = "";
    /**
     * vecMatchInfo starts null, not empty, so callers of getVecMatchInfo must expect null on a new
     * instance.
     */
    public ArrayList<MatchInfo> vecMatchInfo = null;
    //是否是今天
    public int iIsToday = 0;

    public OneDayMatch() {
    }

    /**
     * Stores the list reference without copying, so the caller's list and this object share their
     * contents.
     */
    public OneDayMatch(String strDate, String strWeekDay, ArrayList<MatchInfo> vecMatchInfo, int iIsToday) {
        this.strDate = strDate;
        this.strWeekDay = strWeekDay;
        this.vecMatchInfo = vecMatchInfo;
        this.iIsToday = iIsToday;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrWeekDay() {
        return strWeekDay;
    }

    public void setStrWeekDay(String strWeekDay) {
        this.strWeekDay = strWeekDay;
    }

    public ArrayList<MatchInfo> getVecMatchInfo() {
        return vecMatchInfo;
    }

    public void setVecMatchInfo(ArrayList<MatchInfo> vecMatchInfo) {
        this.vecMatchInfo = vecMatchInfo;
    }

    public int getIIsToday() {
        return iIsToday;
    }

    public void setIIsToday(int iIsToday) {
        this.iIsToday = iIsToday;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        OneDayMatch t = (OneDayMatch) o;
        return (JceUtil.equals(this.strDate, t.strDate)
                && JceUtil.equals(this.strWeekDay, t.strWeekDay)
                && JceUtil.equals(this.vecMatchInfo, t.vecMatchInfo)
                && JceUtil.equals(this.iIsToday, t.iIsToday));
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
            // Shallow copy; the clone shares vecMatchInfo with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.strDate) {
            _os.write(this.strDate, 0);
        }
        if (null != this.strWeekDay) {
            _os.write(this.strWeekDay, 1);
        }
        // A null list omits tag 2 entirely, while an empty but non-null list is still written
        // under that tag.
        if (null != this.vecMatchInfo) {
            _os.write(this.vecMatchInfo, 2);
        }
        _os.write(this.iIsToday, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.strDate = _is.readString(0, false);
        this.strWeekDay = _is.readString(1, false);
        this.vecMatchInfo = (ArrayList<MatchInfo>) _is.read(vecMatchInfoTemplate, 2, false);
        // Passing iIsToday as the fallback keeps its current value, 0 on a new object, when tag 3
        // is absent.
        this.iIsToday = _is.read(this.iIsToday, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strDate, "strDate");
        _ds.display(this.strWeekDay, "strWeekDay");
        _ds.display(this.vecMatchInfo, "vecMatchInfo");
        _ds.display(this.iIsToday, "iIsToday");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strDate, true);
        _ds.displaySimple(this.strWeekDay, true);
        _ds.displaySimple(this.vecMatchInfo, true);
        // Only the last field passes false, so no separator follows iIsToday.
        _ds.displaySimple(this.iIsToday, false);
    }

    public String className() {
        return "Match.OneDayMatch";
    }

    public String fullClassName() {
        return "OneDayMatch";
    }

    static {
        // Created at class load, before any readFrom call needs it.
        vecMatchInfoTemplate = new ArrayList<>();
        (vecMatchInfoTemplate).add(new MatchInfo());
    }
}
