/*
 * Carries the status block of a date-list response: an outer return code, an inner code, a
 * cost-time figure and a message. Only ret at tag 0 is required when reading; code and costTime
 * keep the values already in the object when their tags are absent. writeTo emits the three ints
 * on each call and emits msg only when it is not null.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 返回头
 */
public final class VideoDateListHead extends JceStruct implements Cloneable {

    /**
     * 返回码
     */
    public int ret = 0;
    /**
     * 内部返回码
     */
    public int code = 0;
    /**
     * 耗时
     */
    public int costTime = 0;
    /**
     * 描述信息
     */
    public String msg = "";

    public VideoDateListHead() {
    }

    /**
     * Values are stored as given, with no range checks on the codes or on costTime.
     */
    public VideoDateListHead(int ret, int code, int costTime, String msg) {
        this.ret = ret;
        this.code = code;
        this.costTime = costTime;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListHead other = (VideoDateListHead) o;
        return (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.code, other.code)) && (JceUtil.equals(this.costTime, other.costTime)) && (JceUtil.equals(this.msg, other.msg));
    }

    @Override
    public int hashCode() {
        // Need define key first!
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The three int fields have no null state and are written unconditionally; msg is the only
        // field that can be omitted.
        _os.write(this.ret, 0);
        _os.write(this.code, 1);
        _os.write(this.costTime, 2);
        if (null != msg) {
            _os.write(this.msg, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // ret is required, so a stream without tag 0 fails before any other field is read.
        this.ret = _is.read(this.ret, 0, true);
        // Passing the current value means a missing tag 1 keeps the old code. A reused instance
        // holding code 5 still reports 5 after reading a stream that carries only ret.
        this.code = _is.read(this.code, 1, false);
        this.costTime = _is.read(this.costTime, 2, false);
        this.msg = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.code, "code");
        _ds.display(this.costTime, "costTime");
        _ds.display(this.msg, "msg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after every int requests a separator; msg passes false, so the line ends without
        // one.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.costTime, true);
        _ds.displaySimple(this.msg, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListHead";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListHead";
    }
}
