/*
 * Pairs a red dot id string with an int update time as a Jce struct whose two fields are both
 * mandatory on the wire. writeTo encodes them under tags 0 and 1, and readFrom requires both tags,
 * so data missing either one fails to decode. equals compares both fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserDefineRedDotInfo extends JceStruct implements Cloneable {

    public String redDotId = "";

    /**
     * Stored as a plain int with no conversion here, and encoded and compared exactly as set.
     */
    public int redDotUpdateTime = 0;

    public UserDefineRedDotInfo() {
    }

    public UserDefineRedDotInfo(String redDotId, int redDotUpdateTime) {
        this.redDotId = redDotId;
        this.redDotUpdateTime = redDotUpdateTime;
    }

    public String getRedDotId() {
        return redDotId;
    }

    public void setRedDotId(String redDotId) {
        this.redDotId = redDotId;
    }

    public int getRedDotUpdateTime() {
        return redDotUpdateTime;
    }

    public void setRedDotUpdateTime(int redDotUpdateTime) {
        this.redDotUpdateTime = redDotUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        UserDefineRedDotInfo t = (UserDefineRedDotInfo) o;
        return (JceUtil.equals(this.redDotId, t.redDotId))
                && (JceUtil.equals(this.redDotUpdateTime, t.redDotUpdateTime));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // will never happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both tags are written without the null guards used for optional fields, which matches
        // readFrom demanding both.
        _os.write(this.redDotId, 0);
        _os.write(this.redDotUpdateTime, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.redDotId = _is.readString(0, true);
        // The current value is passed but never serves as a fallback here, because with the
        // required flag a missing tag 1 raises an error instead of returning it.
        this.redDotUpdateTime = _is.read(this.redDotUpdateTime, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.redDotId, "redDotId");
        _ds.display(this.redDotUpdateTime, "redDotUpdateTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.redDotId, true);
        // The update time is the last field, so it alone takes the false flag.
        _ds.displaySimple(this.redDotUpdateTime, false);
    }

    public String className() {
        return "TvVideoSuper.UserDefineRedDotInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.UserDefineRedDotInfo";
    }
}
