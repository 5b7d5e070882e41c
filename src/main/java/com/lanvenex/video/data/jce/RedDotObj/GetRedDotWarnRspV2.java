/*
 * Pairs an OttHead result header at tag 0 with an optional GetRedDotWarnRsp payload at tag 1, so
 * the payload can be absent while the header is always sent. Decoding uses two static template
 * instances, one for each nested struct type. There are no JSON methods here.
 */
package com.lanvenex.video.data.jce.RedDotObj;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRedDotWarnRspV2 extends JceStruct implements Cloneable {

    public OttHead result = null;
    /**
     * May be null: writeTo then omits tag 1, and readFrom treats tag 1 as optional.
     */
    public GetRedDotWarnRsp data = null;

    public GetRedDotWarnRspV2() {
    }

    public GetRedDotWarnRspV2(OttHead result, GetRedDotWarnRsp data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public GetRedDotWarnRsp getData() {
        return data;
    }

    public void setData(GetRedDotWarnRsp data) {
        this.data = data;
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        GetRedDotWarnRspV2 other = (GetRedDotWarnRspV2) object;
        return (JceUtil.equals(this.result, other.result)) && (JceUtil.equals(this.data, other.data));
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
            // Shallow copy: the clone shares the same result and data objects as the original, so
            // changes made inside either nested struct show through both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The header has no null guard, unlike data, so result must be set before encoding.
        _os.write(this.result, 0);
        if (null != this.data) {
            _os.write(this.data, 1);
        }
    }

    /**
     * Templates that tell the stream which struct type to decode at tags 0 and 1. Both are shared
     * by every readFrom call.
     */
    static OttHead cache_result = new OttHead();
    static GetRedDotWarnRsp cache_data = new GetRedDotWarnRsp();

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(cache_result, 0, true);
        this.data = (GetRedDotWarnRsp) _is.read(cache_data, 1, false);
    }

    public void display(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int level) {
        JceDisplayer _ds = new JceDisplayer(_os, level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "GetRedDotWarnRspV2";
    }

    public String fullClassName() {
        return "GetRedDotWarnRspV2";
    }
}
