/*
 * Wraps a response as an OttHead result under Jce tag 0 and a PgcPageDetailInfo payload under tag
 * 1. Unlike the other structs in this package, both fields are written unconditionally and read as
 * required. Creating the static decode templates also loads PgcPageDetailInfo, whose own static
 * block prepares the templates for its nested structs.
 */
package com.lanvenex.video.data.jce.pgc;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PgcDetailRsp extends JceStruct implements Cloneable {
    // Prototypes passed to JceInputStream to decode the nested structs.
    static OttHead resultTemplate;
    static PgcPageDetailInfo dataTemplate;
    public PgcPageDetailInfo data = null;
    public OttHead result = null;

    public PgcDetailRsp() {
    }

    public PgcDetailRsp(OttHead result, PgcPageDetailInfo data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public PgcPageDetailInfo getData() {
        return this.data;
    }

    public void setData(PgcPageDetailInfo data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PgcDetailRsp t = (PgcDetailRsp) o;
        // Returns false for null, then compares result and data through JceUtil.
        if (!JceUtil.equals(this.result, t.result) || !JceUtil.equals(this.data, t.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields are written every time, mirroring readFrom, which demands both tags.
        _os.write((JceStruct) this.result, 0);
        _os.write((JceStruct) this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        // The true flag marks the tag as required, so input missing tag 0 or tag 1 makes the
        // stream raise a decode error instead of returning null.
        this.result = (OttHead) _is.read((JceStruct) resultTemplate, 0, true);
        this.data = (PgcPageDetailInfo) _is.read((JceStruct) dataTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.result, "result");
        _ds.display((JceStruct) this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.result, true);
        _ds.displaySimple((JceStruct) this.data, false);
    }

    static {
        // Both templates are built once, at class load, so readFrom can run without any setup
        // call.
        resultTemplate = new OttHead();
        dataTemplate = new PgcPageDetailInfo();
    }

    public String className() {
        return "PgcDetailRsp";
    }

    public String fullClassName() {
        return "PgcDetailRsp";
    }
}
