/*
 * Requests red-dot states for a list of RedDotReqInfo entries, encoded as a JCE list at tag 0, and
 * can also be turned into and from JSON through PushLog. The list is optional on both sides:
 * writeTo skips it when it is null, and readFrom reads it as not required. The read uses a
 * one-element static list as the element-type template.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRedDotWarnReq extends JceStruct implements Cloneable {

    /**
     * Null means no types are requested. The field is then left out of the encoded struct entirely
     * rather than sent as an empty list.
     */
    public java.util.ArrayList<RedDotReqInfo> vecRedDotType = null;

    public GetRedDotWarnReq() {
    }

    public GetRedDotWarnReq(java.util.ArrayList<RedDotReqInfo> vecRedDotType) {
        this.vecRedDotType = vecRedDotType;
    }

    public java.util.ArrayList<RedDotReqInfo> getVecRedDotType() {
        return vecRedDotType;
    }

    public void setVecRedDotType(java.util.ArrayList<RedDotReqInfo> vecRedDotType) {
        this.vecRedDotType = vecRedDotType;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        GetRedDotWarnReq other = (GetRedDotWarnReq) object;
        return (JceUtil.equals(this.vecRedDotType, other.vecRedDotType));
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
            // Shallow copy: the clone and the original share one ArrayList, so entries added
            // through one are visible through the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.vecRedDotType) {
            _os.write(this.vecRedDotType, 0);
        }
    }

    /**
     * Holds exactly one default RedDotReqInfo, added by the static block below. Because of generic
     * type erasure, that element is the only way the stream can learn the element type of the list
     * it decodes.
     */
    static java.util.ArrayList<RedDotReqInfo> cache_vecRedDotType = new java.util.ArrayList<>();

    static {
        RedDotReqInfo element = new RedDotReqInfo();
        cache_vecRedDotType.add(element);
    }

    public void readFrom(JceInputStream _is) {
        // Passing false makes tag 0 optional, matching writeTo, which omits the list when it is
        // null.
        this.vecRedDotType = (java.util.ArrayList<RedDotReqInfo>) _is.read(cache_vecRedDotType, 0, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        GetRedDotWarnReq tmpThis = PushLog.fromJson(jsonStr, GetRedDotWarnReq.class);
        this.vecRedDotType = tmpThis.vecRedDotType;
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.vecRedDotType, "vecRedDotType");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.displaySimple(this.vecRedDotType, false);
    }

    public String className() {
        return "RedDotObj.GetRedDotWarnReq";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.RedDotObj.GetRedDotWarnReq";
    }
}
