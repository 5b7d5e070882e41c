/*
 * A JCE struct of twelve fields (em, exem, message, currentTime, ckeyRandNum, userIp, country,
 * province, city, isp, retry and testID) encoded under tags 0 to 11. readFrom treats every tag as
 * required, so a payload missing any one fails to decode instead of keeping defaults. writeTo,
 * equals, display and displaySimple all walk the fields in the same tag order.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_BaseInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    public String city = "";
    public String ckeyRandNum = "";
    public String country = "";
    /**
     * currentTime and testID are longs and go through the long overloads of write and read.
     */
    public long currentTime = 0;
    public int em = 0;
    public int exem = 0;
    public String isp = "";
    public String message = "";
    public String province = "";
    public int retry = 0;
    public long testID = 0;
    public String userIp = "";

    static {
        assertionsDisabled = true;
    }

    /**
     * A null argument gives false. Otherwise the twelve fields are compared in tag order and the
     * check stops at the first difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_BaseInfo t = (TVK_BaseInfo) o;
        return JceUtil.equals(this.em, t.em) && JceUtil.equals(this.exem, t.exem) && JceUtil.equals(this.message, t.message) && JceUtil.equals(this.currentTime, t.currentTime) && JceUtil.equals(this.ckeyRandNum, t.ckeyRandNum) && JceUtil.equals(this.userIp, t.userIp) && JceUtil.equals(this.country, t.country) && JceUtil.equals(this.province, t.province) && JceUtil.equals(this.city, t.city) && JceUtil.equals(this.isp, t.isp) && JceUtil.equals(this.retry, t.retry) && JceUtil.equals(this.testID, t.testID);
    }

    /**
     * Logs a stack trace and returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Because assertionsDisabled is fixed to true, a refused clone returns null rather
            // than throwing.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Each field is written under its fixed tag, 0 through 11. Renumbering a tag here without the
     * same change in readFrom makes decoding fail or misplace values.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.em, 0);
        _os.write(this.exem, 1);
        _os.write(this.message, 2);
        _os.write(this.currentTime, 3);
        _os.write(this.ckeyRandNum, 4);
        _os.write(this.userIp, 5);
        _os.write(this.country, 6);
        _os.write(this.province, 7);
        _os.write(this.city, 8);
        _os.write(this.isp, 9);
        _os.write(this.retry, 10);
        _os.write(this.testID, 11);
    }

    /**
     * Every read has the required flag set, so a missing tag ends decoding with an error. The
     * numeric reads pass the current field value, which selects the int or long overload. Tags are
     * read in ascending order, as written.
     */
    public void readFrom(JceInputStream _is) {
        this.em = _is.read(this.em, 0, true);
        this.exem = _is.read(this.exem, 1, true);
        this.message = _is.readString(2, true);
        this.currentTime = _is.read(this.currentTime, 3, true);
        this.ckeyRandNum = _is.readString(4, true);
        this.userIp = _is.readString(5, true);
        this.country = _is.readString(6, true);
        this.province = _is.readString(7, true);
        this.city = _is.readString(8, true);
        this.isp = _is.readString(9, true);
        this.retry = _is.read(this.retry, 10, true);
        this.testID = _is.read(this.testID, 11, true);
    }

    /**
     * Writes each field with its name label at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.em, "em");
        _ds.display(this.exem, "exem");
        _ds.display(this.message, "message");
        _ds.display(this.currentTime, "currentTime");
        _ds.display(this.ckeyRandNum, "ckeyRandNum");
        _ds.display(this.userIp, "userIp");
        _ds.display(this.country, "country");
        _ds.display(this.province, "province");
        _ds.display(this.city, "city");
        _ds.display(this.isp, "isp");
        _ds.display(this.retry, "retry");
        _ds.display(this.testID, "testID");
    }

    /**
     * Values are written without labels. The last call passes false, so no separator follows
     * testID.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.em, true);
        _ds.displaySimple(this.exem, true);
        _ds.displaySimple(this.message, true);
        _ds.displaySimple(this.currentTime, true);
        _ds.displaySimple(this.ckeyRandNum, true);
        _ds.displaySimple(this.userIp, true);
        _ds.displaySimple(this.country, true);
        _ds.displaySimple(this.province, true);
        _ds.displaySimple(this.city, true);
        _ds.displaySimple(this.isp, true);
        _ds.displaySimple(this.retry, true);
        _ds.displaySimple(this.testID, false);
    }
}
