/*
 * Holds a response made of an OttHead header and an optional HotTeamListInfo payload, and converts
 * it to and from the JCE tagged binary format. writeTo and readFrom must agree on the tags: 0 for
 * result and 1 for data. readFrom treats tag 0 as required and tag 1 as optional. The two static
 * cache objects are only handed to the input stream as sample values for those tags. display and
 * displaySimple render the same two fields as text in tag order.
 */
package com.lanvenex.video.data.jce.TvHotTeamList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HotTeamListResp extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Static sample shared by every instance and passed to read for tag 1; readFrom stores what
     * read returns, not this object.
     */
    static HotTeamListInfo cache_data = new HotTeamListInfo();
    static OttHead cache_result = new OttHead();
    public HotTeamListInfo data = null;
    public OttHead result = null;

    public HotTeamListResp() {
    }

    public HotTeamListResp(OttHead result, HotTeamListInfo data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public HotTeamListInfo getData() {
        return this.data;
    }

    public void setData(HotTeamListInfo data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HotTeamListResp other = (HotTeamListResp) o;
        if (!JceUtil.equals(this.result, other.result) || !JceUtil.equals(this.data, other.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so every instance has the same hash
            // code whatever its fields hold.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        // The copy is shallow, so result and data are shared with the original. Because
        // assertionsDisabled is true, a failed clone returns null and never throws.
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return o;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // result at tag 0 is written without a null check because readFrom requires that tag; data
        // at tag 1 is left out of the stream entirely while it is null.
        _os.write(this.result, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read with required true, so a stream lacking it makes read fail, while an
        // absent tag 1 is accepted.
        this.result = (OttHead) _is.read(cache_result, 0, true);
        this.data = (HotTeamListInfo) _is.read(cache_data, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag puts a separator after result; the last field passes false so nothing
        // trails it.
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "HotTeamListResp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvHotTeamList.HotTeamListResp";
    }
}
