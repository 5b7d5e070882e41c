/*
 * Top-level response record that pairs a VideoDateListHead under tag 0 with a VideoDateListData
 * under tag 1, converting both to and from the JCE tagged binary format. Both tags are required on
 * read, so every decoded response carries both parts. readFrom takes the nested struct types from
 * the static default instances. writeTo writes both fields without null tests, equals compares
 * both, clone shares the nested objects, and the display methods print them for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListRsp extends JceStruct implements Cloneable{

    /**
     * Null until assigned or decoded; writeTo has no null test for either field, so set both
     * before encoding.
     */
    public VideoDateListHead result = null;
    public VideoDateListData data = null;

    public VideoDateListRsp() {

    }

    public VideoDateListRsp(VideoDateListHead result, VideoDateListData data) {
        this.result = result;
        this.data = data;
    }

    public VideoDateListHead getResult() {
        return result;
    }

    public void setResult(VideoDateListHead result) {
        this.result = result;
    }

    public VideoDateListData getData() {
        return data;
    }

    public void setData(VideoDateListData data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListRsp t = (VideoDateListRsp) o;
        return (
                JceUtil.equals(this.result, t.result)
                        && JceUtil.equals(this.data, t.data)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone refers to the same head and data objects as this response.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.result, 0);
        _os.write(this.data, 1);
    }

    /**
     * Sample instance passed to read so the reader knows which struct class to decode tag 0 into.
     */
    static VideoDateListHead defaultResult;

    static {
        defaultResult = new VideoDateListHead();
    }

    static VideoDateListData defaultData;

    static {
        defaultData = new VideoDateListData();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flags make each tag mandatory; tag 0 is read before tag 1, the same order
        // writeTo writes them.
        this.result = (VideoDateListHead) _is.read(defaultResult, 0, true);
        this.data = (VideoDateListData) _is.read(defaultData, 1, true);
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
        return "TvVideoComm.VideoDateListRsp";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListRsp";
    }

}
