/*
 * Holds a two-part response, a head struct and an optional data list, and converts it to and from
 * the JCE tagged binary format. writeTo and readFrom must agree on the tag numbers (1 for result,
 * 2 for data). display and displaySimple render the same two fields as text into a StringBuilder.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColumnPeriodListRsp extends JceStruct implements Cloneable{
    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 on the wire; readFrom reads it as required.
     */
    @Nullable
    public OttHead result = null;

    @Nullable
    public VarietyDataList data = null;

    public ColumnPeriodListRsp() {
    }

    public ColumnPeriodListRsp(OttHead result, VarietyDataList data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public VarietyDataList getData() {
        return data;
    }

    public void setData(VarietyDataList data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument is unequal; otherwise the argument is cast to this type and both fields
        // are compared pairwise through JceUtil.equals.
        if (o == null) {
            return false;
        }
        ColumnPeriodListRsp other = (ColumnPeriodListRsp) o;

        return JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw; if it did,
            // o would stay null and null would be returned.
            assert (false);
            // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // result is written with no null check, while tag 2 is skipped when data is null, matching
        // the optional read of tag 2 in readFrom.
        _os.write(result, 1);
        if (null != data) {
            _os.write(data, 2);
        }
    }

    /**
     * Static templates shared by every instance; they tell the input stream which struct type to
     * decode for tags 1 and 2.
     */
    static OttHead resultTemplate = new OttHead();
    static VarietyDataList dataTemplate = new VarietyDataList();

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 1 mandatory, so the stream treats a missing result as a decode
        // error, while a missing tag 2 is tolerated.
        this.result = (OttHead) _is.read(resultTemplate, 1, true);

        this.data = (VarietyDataList) _is.read(dataTemplate, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.result, "result");
        _jd.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        // The boolean is true for result and false for data, the final field.
        _jd.displaySimple(this.result, true);
        _jd.displaySimple(this.data, false);
    }

    public String className() {
        return "BaseCommObj.ColumnPeriodListRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.ColumnPeriodListRsp";
    }
}
