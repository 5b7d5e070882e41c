/*
 * Response struct that pairs an OttHead under tag 0 with a PopupData under tag 1 and converts both
 * to and from the JCE format. Decoding goes through the static template instances, which are
 * shared by every GetPopupRsp and are passed to the stream for each nested tag. Both tags are
 * written every time and required on read.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPopupRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    // Prototype instances passed to the stream when decoding nested structs
    static PopupData dataTemplate;
    static OttHead resultTemplate;
    public PopupData data;
    public OttHead result;

    static {
        assertionsOff = true;
        resultTemplate = new OttHead();
        dataTemplate = new PopupData();
    }

    /**
     * Both fields start null. There is no empty default here as there is in the string structs, so
     * the values come from the two-argument constructor, the setters or readFrom.
     */
    public GetPopupRsp() {
        this.result = null;
        this.data = null;
    }

    public GetPopupRsp(OttHead result, PopupData data) {
        this.result = null;
        this.data = null;
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public PopupData getData() {
        return this.data;
    }

    public void setData(PopupData data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetPopupRsp t = (GetPopupRsp) o;
        if (!(JceUtil.equals(this.result, t.result) && JceUtil.equals(this.data, t.data))) {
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

    /**
     * The copy refers to the same OttHead and PopupData objects as the original, so changing
     * data.popupId through one is visible through the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Writes result and then data under tags 0 and 1, the same tags readFrom reads as required.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    /**
     * The true flag makes each tag required. The cast restores each field's type from the
     * JceStruct the stream returns, using the template that matches that tag.
     */
    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read((JceStruct) resultTemplate, 0, true);
        this.data = (PopupData) _is.read((JceStruct) dataTemplate, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.result, "result");
        _ds.display((JceStruct) this.data, "data");
    }

    /**
     * Writes the two nested structs as bare values; the trailing flag is false only for data, the
     * last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.result, true);
        _ds.displaySimple((JceStruct) this.data, false);
    }

    public String className() {
        return "CommonPopup.GetPopupRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.CommonPopup.GetPopupRsp";
    }
}
