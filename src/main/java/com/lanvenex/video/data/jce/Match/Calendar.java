/*
 * Carries one calendar entry as a Jce struct: a date string, a target URL, two display strings and
 * a today flag. The five fields map to tags 1 to 5 in both writeTo and readFrom, and those two
 * methods must keep the same numbers for encoded data to stay readable. Each string is written
 * only when non-null and read back as optional, while iIsToday is always written. equals checks
 * every field with JceUtil, and display and displaySimple print the fields in tag order, with
 * names or as bare values.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Calendar extends JceStruct implements Cloneable {

    //日期
    public String strDate;
    //跳转url
    public String strTargetUrl;
    //日按钮拼接
    public String strSplitDate;
    //星期按钮拼接
    public String strSplitWeekDay;
    //是否为今天
    public int iIsToday;

    /**
     * Empty strings instead of nulls make a default calendar write all five tags.
     */
    public Calendar() {
        strDate = "";
        strTargetUrl = "";
        strSplitDate = "";
        strSplitWeekDay = "";
        iIsToday = 0;
    }

    /**
     * Does not check for null; writeTo skips any field passed as null, so a null strTargetUrl
     * leaves only tags 1, 3, 4 and 5 in the output.
     */
    public Calendar(String strDate, String strTargetUrl, String strSplitDate, String strSplitWeekDay, int iIsToday) {
        this.strDate = strDate;
        this.strTargetUrl = strTargetUrl;
        this.strSplitDate = strSplitDate;
        this.strSplitWeekDay = strSplitWeekDay;
        this.iIsToday = iIsToday;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrTargetUrl() {
        return strTargetUrl;
    }

    public void setStrTargetUrl(String strTargetUrl) {
        this.strTargetUrl = strTargetUrl;
    }

    public String getStrSplitDate() {
        return strSplitDate;
    }

    public void setStrSplitDate(String strSplitDate) {
        this.strSplitDate = strSplitDate;
    }

    public String getStrSplitWeekDay() {
        return strSplitWeekDay;
    }

    public void setStrSplitWeekDay(String strSplitWeekDay) {
        this.strSplitWeekDay = strSplitWeekDay;
    }

    public int getIIsToday() {
        return iIsToday;
    }

    public void setIIsToday(int iIsToday) {
        this.iIsToday = iIsToday;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Calendar t = (Calendar) o;
        return (JceUtil.equals(this.strDate, t.strDate))
                && (JceUtil.equals(this.strTargetUrl, t.strTargetUrl))
                && (JceUtil.equals(this.strSplitDate, t.strSplitDate))
                && (JceUtil.equals(this.strSplitWeekDay, t.strSplitWeekDay))
                && (JceUtil.equals(this.iIsToday, t.iIsToday));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a field-by-field copy; all fields are immutable strings or an int, so the
     * copy shares nothing mutable with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Tags are written in ascending order 1 to 5, matching the order in which readFrom reads them.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strDate) {
            _os.write(this.strDate, 1);
        }
        if (null != this.strTargetUrl) {
            _os.write(this.strTargetUrl, 2);
        }
        if (null != this.strSplitDate) {
            _os.write(this.strSplitDate, 3);
        }
        if (null != this.strSplitWeekDay) {
            _os.write(this.strSplitWeekDay, 4);
        }
        _os.write(this.iIsToday, 5);
    }

    public void readFrom(JceInputStream _is) {
        this.strDate = _is.readString(1, false);
        this.strTargetUrl = _is.readString(2, false);
        this.strSplitDate = _is.readString(3, false);
        this.strSplitWeekDay = _is.readString(4, false);
        // Passing the current iIsToday as the default means an absent tag 5 leaves the field
        // unchanged rather than forcing it to 0.
        this.iIsToday = _is.read(this.iIsToday, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strDate, "strDate");
        _ds.display(this.strTargetUrl, "strTargetUrl");
        _ds.display(this.strSplitDate, "strSplitDate");
        _ds.display(this.strSplitWeekDay, "strSplitWeekDay");
        _ds.display(this.iIsToday, "iIsToday");
    }

    /**
     * Bare values only; every field but the last is flagged true so a separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strDate, true);
        _ds.displaySimple(this.strTargetUrl, true);
        _ds.displaySimple(this.strSplitDate, true);
        _ds.displaySimple(this.strSplitWeekDay, true);
        _ds.displaySimple(this.iIsToday, false);
    }

    public String className() {
        return "Match.Calendar";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.Match.Calendar";
    }
}
