/*
 * Holds a response made of a header struct and an optional list-view payload, and converts it to
 * and from the tagged JCE binary form. writeTo and readFrom must agree on tag numbers. result is
 * tag 0 and is required on read, while data is tag 1 and is optional. The static template
 * instances give the input stream a concrete type to decode each nested struct into. display and
 * displaySimple print the same two fields in tag order for debugging output.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDataListResp extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    private static final long serialVersionUID = 0L;

    @Nullable
    public VideoDataListViewInfo data = null;
    @Nullable
    public OttHead result = null;
    /**
     * Both templates are used only as the type-sample argument of the stream reads in readFrom.
     */
    static OttHead resultTemplate = new OttHead();
    static VideoDataListViewInfo dataTemplate = new VideoDataListViewInfo();

    public VideoDataListResp() {
    }

    /**
     * Parameters are stored by reference, so the caller's header and payload objects become this
     * response's fields.
     */
    public VideoDataListResp(OttHead result, VideoDataListViewInfo data) {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult() {
        return this.result;
    }

    public void setResult(OttHead result) {
        this.result = result;
    }

    public VideoDataListViewInfo getData() {
        return this.data;
    }

    public void setData(VideoDataListViewInfo data) {
        this.data = data;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDataListResp t = (VideoDataListResp) o;
        return JceUtil.equals(this.result, t.result) && JceUtil.equals(this.data, t.data);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    public void writeTo(JceOutputStream _os) {
        // result is written with no null check, unlike data, which is left out of the stream when
        // null; readFrom treats tag 1 as optional to match.
        _os.write(this.result, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The third argument is the required flag: tag 0 must be present, tag 1 may be absent.
        // Reads run in ascending tag order, the same order writeTo uses.
        this.result = (OttHead) _is.read((JceStruct) resultTemplate, 0, true);
        this.data = (VideoDataListViewInfo) _is.read((JceStruct) dataTemplate, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.result, "result");
        _ds.display((JceStruct) this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The boolean is the separator flag: true for every field except the last one, so a field
        // added after data means switching this call to true.
        _ds.displaySimple((JceStruct) this.result, true);
        _ds.displaySimple((JceStruct) this.data, false);
    }

    public String className() {
        return "TvVideoSuper.VideoDataListResp";
    }

    /**
     * className and fullClassName are literal strings, so they must be edited by hand if the class
     * or package is renamed.
     */
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListResp";
    }
}
