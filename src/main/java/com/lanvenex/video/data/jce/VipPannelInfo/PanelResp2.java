/*
 * Wraps a PanelResp body together with an OttHead result header for JCE and JSON transfer. The
 * header sits at tag 0 and is required when reading; the body sits at tag 1, is optional, and is
 * written only when non-null. Each nested field is decoded through a static template instance that
 * tells the reader which struct type to build for its tag.
 */
package com.lanvenex.video.data.jce.VipPannelInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PanelResp2 extends JceStruct implements Cloneable {

    public OttHead result = null;
    public PanelResp data = null;

    public PanelResp2() {
    }

    public PanelResp2(OttHead result, PanelResp data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public PanelResp getData() {
        return data;
    }

    public void setData(PanelResp data) {
        this.data = data;
    }

    /**
     * Equal when both header and body match under JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        PanelResp2 t = (PanelResp2) o;

        return (JceUtil.equals(result, t.result) && JceUtil.equals(data, t.data));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, like the other structs here.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * result is written without a null check while data is skipped when null; readFrom mirrors
     * this by requiring tag 0 and treating tag 1 as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);

        if (null != data) {
            _os.write(data, 1);
        }
    }

    /**
     * This template and dataTemplate below are created once in static initializers and passed to
     * the reader only as type markers for tags 0 and 1.
     */
    static OttHead resultTemplate;

    static {
        resultTemplate = new OttHead();
    }

    static PanelResp dataTemplate;

    static {
        dataTemplate = new PanelResp();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);

        this.data = (PanelResp) _is.read(dataTemplate, 1, false);

    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Replaces both fields with those of a freshly parsed PanelResp2, sharing its nested objects
     * rather than copying them.
     */
    public void readFromJsonString(String json) {
        PanelResp2 jbean = PushLog.fromJson(json,
                PanelResp2.class);
        this.result = jbean.result;
        this.data = jbean.data;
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
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    public String className() {

        return "VipPannelInfo.PanelResp2";
    }

    public String fullClassName() {

        return "com.lanvenex.video.data.jce.VipPannelInfo.PanelResp2";
    }

}
