/*
 * Carries a single integer red-dot id as a JCE struct, written and read at tag 0, and can also be
 * turned into and from JSON through PushLog. Callers set redDotId through the constructor or
 * setter before writeTo encodes it, while readFrom overwrites it from a stream.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClearRedDotWarnReq extends JceStruct implements Cloneable {

    /**
     * Defaults to 0. writeTo always writes this int, so an unset request still sends 0 at tag 0.
     */
    public int redDotId = 0;

    public ClearRedDotWarnReq() {
    }

    public ClearRedDotWarnReq(int redDotId) {
        this.redDotId = redDotId;
    }

    public int getRedDotId() {
        return redDotId;
    }

    public void setRedDotId(int redDotId) {
        this.redDotId = redDotId;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        ClearRedDotWarnReq other = (ClearRedDotWarnReq) object;
        return (JceUtil.equals(this.redDotId, other.redDotId));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.redDotId, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The current value is passed only so the stream knows to decode an int at tag 0. The true
        // flag marks that tag as required.
        this.redDotId = _is.read(this.redDotId, 0, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parses into a throwaway instance and copies the one field across, so this object keeps
        // its identity for any code already holding it.
        ClearRedDotWarnReq tmpThis = PushLog.fromJson(jsonStr, ClearRedDotWarnReq.class);
        this.redDotId = tmpThis.redDotId;
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.redDotId, "redDotId");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.displaySimple(this.redDotId, false);
    }

    public String className() {
        return "RedDotObj.ClearRedDotWarnReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.ClearRedDotWarnReq";
    }
}
