/*
 * Wraps a single OttHead result header, encoded at tag 0, as the JCE reply struct paired with the
 * clear request. It has no JSON methods, unlike the request. readFrom decodes through a shared
 * static template instance.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClearRedDotWarnRsp extends JceStruct implements Cloneable {

    /**
     * Starts null. writeTo has no null guard for this field, unlike the optional fields elsewhere
     * in this package, so set it before encoding.
     */
    public OttHead result = null;

    public ClearRedDotWarnRsp() {
    }

    public ClearRedDotWarnRsp(OttHead result) {
        this.result = result;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        ClearRedDotWarnRsp other = (ClearRedDotWarnRsp) object;
        return (JceUtil.equals(this.result, other.result));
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
            // super.clone copies fields shallowly, so a clone shares the same OttHead instance
            // with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
    }

    /**
     * Shared template instance whose type tells the stream which struct to decode at tag 0. Every
     * readFrom call on this class uses it.
     */
    static OttHead cache_result = new OttHead();

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(cache_result, 0, true);
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.result, "result");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.displaySimple(this.result, false);
    }

    public String className() {
        return "RedDotObj.ClearRedDotWarnRsp";
    }

    public String fullClassName() {
        return "RedDotObj.ClearRedDotWarnRsp";
    }
}
