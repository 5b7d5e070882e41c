/*
 * Response struct that holds one OttHead under tag 0 and converts it to and from the JCE format.
 * Reading requires the tag and decodes it through the static template, which is shared by every
 * instance.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PopupReportRsp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    // Prototype instance passed to the stream when decoding the nested header
    static OttHead resultTemplate;
    public OttHead result;

    static {
        assertionsOff = true;
        resultTemplate = new OttHead();
    }

    /**
     * result starts null and is filled by the one-argument constructor, setResult or readFrom.
     */
    public PopupReportRsp() {
        this.result = null;
    }

    public PopupReportRsp(OttHead result) {
        this.result = null;
        this.result = result;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!JceUtil.equals(this.result, ((PopupReportRsp) o).result)) {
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
     * The copy refers to the same OttHead as the original, so a change made to the header through
     * either one is seen by both.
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
     * Writes result under tag 0, the same tag readFrom reads as required.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read((JceStruct) resultTemplate, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.result, "result");
    }

    /**
     * There is only one field, so the trailing flag is false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.result, false);
    }

    public String className() {
        return "CommonPopup.PopupReportRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.CommonPopup.PopupReportRsp";
    }
}
