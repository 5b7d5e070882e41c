/*
 * Holds a match-list reply as two nested structs, a result header and the list payload, and
 * converts it to and from the JCE tagged binary stream. writeTo emits the header under tag 0 and
 * the list under tag 1. readFrom reads both tags back as required fields, using static prototype
 * objects to choose the decoded types. The display methods render the same two fields for
 * debugging, the full form with field names and the simple form without.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchListRsp extends JceStruct implements Cloneable {
    public OttHead result = null;
    public MatchList data = null;

    public MatchListRsp() {
    }

    public MatchListRsp(OttHead result, MatchList data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public MatchList getData() {
        return data;
    }

    public void setData(MatchList data) {
        this.data = data;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        MatchListRsp other = (MatchListRsp) o;
        return (JceUtil.equals(this.result, other.result))
                && (JceUtil.equals(this.data, other.data));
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
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same result and data
            // objects with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Neither field is null-checked before writing, so callers should set both result and data
        // before serializing.
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    // Prototype instances telling the stream which types to decode
    static OttHead resultTemplate = new OttHead();
    static MatchList dataTemplate = new MatchList();

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads pass true as the required flag, so decoding fails if the stream lacks tag 0
        // or tag 1; the tag numbers must match those used in writeTo.
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        this.data = (MatchList) _is.read(dataTemplate, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.MatchListRsp";
    }

    public String fullClassName() {
        return "MatchListRsp";
    }
}
