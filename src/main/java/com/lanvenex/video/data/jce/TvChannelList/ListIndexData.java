/*
 * Wraps a list-index response made of two nested JCE structs: an OttHead result under tag 0 and a
 * ListInfo payload under tag 1. readFrom requires the result and treats the payload as optional.
 * writeTo writes the result unconditionally but skips a null payload, so a response can carry a
 * head with no data.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 列表索引数据响应
 */
public final class ListIndexData extends JceStruct implements Cloneable {
    public ListIndexData() {

    }

    /**
     * Both nested structs start as null and are filled only by the constructor, the setters or
     * readFrom.
     */
    public OttHead result = null;
    public ListInfo data = null;

    public ListIndexData(OttHead result, ListInfo data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public ListInfo getData() {
        return data;
    }

    public void setData(ListInfo data) {
        this.data = data;
    }

    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        ListIndexData ss = (ListIndexData) o;
        return JceUtil.equals(this.result, ss.result)
                && JceUtil.equals(this.data, ss.data);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }



    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }



    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.result, 0);
        if (this.data != null) {
            jceoutputstream.write(this.data, 1);
        }
    }

    /**
     * Shared sample instances that tell the JCE reader which struct type to build for tags 0 and
     * 1. readFrom casts each result back to its concrete type.
     */
    static OttHead resultTemplate;
    static ListInfo dataTemplate;
    static {
        resultTemplate = new OttHead();
        dataTemplate = new ListInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is read as required, so a stream without the head fails here and data is never
        // read.
        this.result = (OttHead) jceinputstream.read(resultTemplate, 0, true);
        // Tag 1 is optional, so a response carrying only the head still reads.
        this.data = (ListInfo) jceinputstream.read(dataTemplate, 1, false);
    }



    public void display(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.display(this.result, "result");
        displayer.display(this.data, "data");
    }



    public void displaySimple(StringBuilder stringbuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, indent);
        displayer.displaySimple(this.result, true);
        displayer.displaySimple(this.data, false);
    }

    public String className() {
        return "BaseCommObj.ListIndexData";
    }

    public String fullClassName() {
        return "BaseCommObj.ListIndexData";
    }
}
