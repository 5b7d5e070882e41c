/*
 * Reply of the time-limited free movie request. readFrom decodes the result head at tag 1 and the
 * movie info at tag 2 from a JCE stream, and writeTo emits them at the same tags. equals, display
 * and displaySimple walk the same two fields in the same order.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 限时免费电影 reply: the result head (ret 0 for success) at tag 1 and the free movie info at tag 2.
 */
public final class TimeRestrictedFreeMovieResp extends JceStruct {
    public OttHead result = null;
    public TRFMovieInfo data = null;

    /**
     * Template instances passed to JceInputStream.read to name the struct type to decode at each
     * tag; being static, they are shared by every reply object.
     */
    static OttHead cache_result = new OttHead();
    static TRFMovieInfo cache_data = new TRFMovieInfo();

    public TimeRestrictedFreeMovieResp() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are not written, so a reply without data carries only tag 1.
        if (null != result) {
            _os.write(result, 1);
        }
        if (null != data) {
            _os.write(data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The head is read as required (true), so decoding a stream without tag 1 fails here. The
        // data is optional (false).
        result = (OttHead) _is.read(cache_result, 1, true);
        data = (TRFMovieInfo) _is.read(cache_data, 2, false);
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeRestrictedFreeMovieResp)) {
            return false;
        }
        TimeRestrictedFreeMovieResp t = (TimeRestrictedFreeMovieResp) o;
        return JceUtil.equals(result, t.result)
                && JceUtil.equals(data, t.data);
    }

    /** No key is defined, so equal structs share one hash. */
    @Override
    public int hashCode() {
        return 0;
    }
}
