/*
 * Wraps a complete play-list response: a Head with status data and a PlayListDetail with the page
 * contents, sent as JCE tags 0 and 1. readFrom requires both tags and decodes them through static
 * sample instances, so each nested object is filled by its own readFrom in turn; writeTo emits
 * both without a null check.
 */
package com.lanvenex.video.data.jce.PlayList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetInfo extends JceStruct implements Cloneable {

    /**
     * Samples handed to the decoder so it builds a Head for tag 0 and a PlayListDetail for tag 1;
     * created once in the static block and used by all decodes.
     */
    static Head defaultResult;
    static PlayListDetail defaultData;

    /** 返回头 */
    public Head result = null;

    /** 返回包 */
    public PlayListDetail data = null;

    /**
     * Creates a new instance of SetInfo.
     */
    public SetInfo() {
    }

    /**
     * Creates a new instance of SetInfo.
     */
    public SetInfo(Head result, PlayListDetail data) {
        this.result = result;
        this.data = data;
    }

    public Head getResult() {
        return result;
    }

    public void setResult(Head result) {
        this.result = result;
    }

    public PlayListDetail getData() {
        return data;
    }

    public void setData(PlayListDetail data) {
        this.data = data;
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        SetInfo other = (SetInfo) myClass;
        return JceUtil.equals(result, other.result) && JceUtil.equals(data, other.data);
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
            // Shallow copy: the clone refers to the same Head and PlayListDetail objects as the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false); //it will never happen
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        _os.write(data, 1);
    }

    static {
        defaultResult = new Head();
        defaultData = new PlayListDetail();
    }

    public String className() {
        return "PlayList.SetInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.PlayList.SetInfo";
    }

    /**
     * Both tags pass true as required, so unlike the optional fields inside PlayListDetail neither
     * part may be missing from the message.
     */
    public void readFrom(JceInputStream _is) {
        this.result = (Head) _is.read(defaultResult, 0, true);
        this.data = (PlayListDetail) _is.read(defaultData, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

}
