/*
 * Wraps a GetStylesResp body with an OttHead header for Jce transport, with the header under tag 0
 * and the body under tag 1. The header is always written and is required on read. The body is
 * written only when it is non-null and is optional on read, so a message holding only the header
 * is valid. Two static blocks, run in source order, set up the decode templates and the assertion
 * flag.
 */
package com.lanvenex.video.data.jce.tv_style;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetStylesResp2 extends JceStruct implements Cloneable {

    /**
     * Sample instances used only as type hints for readFrom.
     */
    static OttHead resultTemplate;
    static GetStylesResp dataTemplate;

    static {
        resultTemplate = new OttHead();
        dataTemplate = new GetStylesResp();
    }

    private static final boolean assertionsDisabled;
    public OttHead result;
    public GetStylesResp data;

    static {
        assertionsDisabled = true;
    }

    public GetStylesResp2() {
        this.result = null;
        this.data = null;
    }

    public GetStylesResp2(OttHead result, GetStylesResp data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public GetStylesResp getData() {
        return this.data;
    }

    public void setData(GetStylesResp data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return false;
        }
        GetStylesResp2 other = (GetStylesResp2) o;
        if (JceUtil.equals(this.result, other.result) && JceUtil.equals(this.data, other.data)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Each call prints an exception trace and returns 0, so every instance hashes alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same result and data objects.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // result is written with no null check, unlike data, which matches the required tag 0 in
        // readFrom.
        _os.write(this.result, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        // Tag 1 is optional, so a reply that carries only the header still decodes.
        this.data = (GetStylesResp) _is.read(dataTemplate, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    /**
     * The boolean is false only for the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "tv_style.GetStylesResp2";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.tv_style.GetStylesResp2";
    }
}
