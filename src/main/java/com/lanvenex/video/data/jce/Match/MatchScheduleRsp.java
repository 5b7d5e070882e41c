/*
 * Holds a schedule-page response as two nested Jce structs, a head of type OttHead and a
 * MatchSchedulePage, and moves them to and from the Jce tag format. writeTo emits result as tag 0
 * and data as tag 1. readFrom pulls the same tags back with both marked required, decoding through
 * the static templates built once in the static block.
 */
package com.lanvenex.video.data.jce.Match;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 赛程页数据
 */
public final class MatchScheduleRsp extends JceStruct implements Cloneable {
    // 读取时使用的模板对象
    static OttHead resultTemplate;
    /**
     * Only readFrom uses these templates, handing them to the stream as the types to decode. The
     * static block creates them at class load, so they exist before any instance is read.
     */
    static MatchSchedulePage dataTemplate;
    public OttHead result = null;
    /**
     * 页面数据
     */
    public MatchSchedulePage data = null;

    public MatchScheduleRsp() {
    }

    public MatchScheduleRsp(OttHead result, MatchSchedulePage data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public MatchSchedulePage getData() {
        return data;
    }

    public void setData(MatchSchedulePage data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        MatchScheduleRsp t = (MatchScheduleRsp) o;
        return (JceUtil.equals(this.result, t.result)
                && JceUtil.equals(this.data, t.data));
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
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same result and data
            // objects with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers must match those in readFrom and in the peer's schema; renumbering
        // them breaks decoding of existing data.
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        this.data = (MatchSchedulePage) _is.read(dataTemplate, 1, true);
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
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className() {
        return "Match.MatchScheduleRsp";
    }

    public String fullClassName() {
        return "MatchScheduleRsp";
    }

    static {
        resultTemplate = new OttHead();
        dataTemplate = new MatchSchedulePage();
    }
}
