/*
 * Returns red-dot entries as a JCE struct: a RedDotInfo list at tag 0 and a long at tag 1. Both
 * are written unconditionally and both are required when read back. It can also be turned into and
 * from JSON through PushLog, and it is nested inside GetRedDotWarnRspV2 as that struct's data
 * field.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRedDotWarnRsp extends JceStruct implements Cloneable {

    /**
     * Null by default, yet writeTo writes it without a guard, so a list (even an empty one) is
     * expected before encoding.
     */
    public java.util.ArrayList<RedDotInfo> vecRedDotInfo = null;
    /**
     * Encoded at tag 1 as a long. The default 0 is sent when the field is never set.
     */
    public long overTimeSpan = 0L;

    public GetRedDotWarnRsp() {
    }

    public GetRedDotWarnRsp(java.util.ArrayList<RedDotInfo> vecRedDotInfo, long overTimeSpan) {
        this.vecRedDotInfo = vecRedDotInfo;
        this.overTimeSpan = overTimeSpan;
    }

    public java.util.ArrayList<RedDotInfo> getVecRedDotInfo() {
        return vecRedDotInfo;
    }

    public void setVecRedDotInfo(java.util.ArrayList<RedDotInfo> vecRedDotInfo) {
        this.vecRedDotInfo = vecRedDotInfo;
    }

    public long getOverTimeSpan() {
        return overTimeSpan;
    }

    public void setOverTimeSpan(long overTimeSpan) {
        this.overTimeSpan = overTimeSpan;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        GetRedDotWarnRsp other = (GetRedDotWarnRsp) object;
        return (JceUtil.equals(this.vecRedDotInfo, other.vecRedDotInfo)) && (JceUtil.equals(this.overTimeSpan, other.overTimeSpan));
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
        _os.write(this.vecRedDotInfo, 0);
        _os.write(this.overTimeSpan, 1);
    }

    /**
     * One default RedDotInfo is placed in this shared list so the decoder knows which struct type
     * each list element is. The same template serves every readFrom call on this class.
     */
    static java.util.ArrayList<RedDotInfo> cache_vecRedDotInfo = new java.util.ArrayList<>();

    static {
        RedDotInfo element = new RedDotInfo();
        cache_vecRedDotInfo.add(element);
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are marked required, mirroring writeTo, which always sends both.
        this.vecRedDotInfo = (java.util.ArrayList<RedDotInfo>) _is.read(cache_vecRedDotInfo, 0, true);
        this.overTimeSpan = _is.read(this.overTimeSpan, 1, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Copies both fields from a temporarily parsed instance, so this object is updated in
        // place rather than replaced.
        GetRedDotWarnRsp tmpThis = PushLog.fromJson(jsonStr, GetRedDotWarnRsp.class);
        this.vecRedDotInfo = tmpThis.vecRedDotInfo;
        this.overTimeSpan = tmpThis.overTimeSpan;
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.vecRedDotInfo, "vecRedDotInfo");
        _ds.display(this.overTimeSpan, "overTimeSpan");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        // The true flag requests a separator after the list. The last field passes false.
        _ds.displaySimple(this.vecRedDotInfo, true);
        _ds.displaySimple(this.overTimeSpan, false);
    }

    public String className() {
        return "RedDotObj.GetRedDotWarnRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnRsp";
    }
}
