/*
 * Carries five values under Jce tags 0 to 4: ret, msg, cost_time, code and server_time. cost_time
 * and server_time are longs, msg is a string and the others are ints. LiveDetailsResp holds an
 * instance as its result. readFrom requires the first four tags and treats server_time as
 * optional, while writeTo writes all five with no null checks. JSON conversion goes through
 * PushLog, and the two display methods print the fields in tag order.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    public int ret = 0;
    public String msg = "";
    public long cost_time = 0;
    public int code = 0;
    public long server_time = 0;

    public Head() {
    }

    /**
     * Assigns all five values directly, with no checks on msg.
     */
    public Head(int ret, String msg, long cost_time, int code, long server_time) {
        this.ret = ret;
        this.msg = msg;
        this.cost_time = cost_time;
        this.code = code;
        this.server_time = server_time;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCost_time() {
        return this.cost_time;
    }

    public void setCost_time(long cost_time) {
        this.cost_time = cost_time;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getServer_time() {
        return this.server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Head t = (Head) o;
        // Compares the ints, the string and both longs pairwise through JceUtil.equals, and
        // returns false for a null argument.
        if (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.msg, t.msg) && JceUtil.equals(this.cost_time, t.cost_time) && JceUtil.equals(this.code, t.code) && JceUtil.equals(this.server_time, t.server_time)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All five fields are written unconditionally, including msg at tag 1. The two long fields
        // go through the stream's long overload, chosen by the field type.
        _os.write(this.ret, 0);
        _os.write(this.msg, 1);
        _os.write(this.cost_time, 2);
        _os.write(this.code, 3);
        _os.write(this.server_time, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are required. Only server_time at tag 4 may be missing, and then it keeps
        // its current value, which is 0 on a fresh instance.
        this.ret = _is.read(this.ret, 0, true);
        this.msg = _is.readString(1, true);
        this.cost_time = _is.read(this.cost_time, 2, true);
        this.code = _is.read(this.code, 3, true);
        this.server_time = _is.read(this.server_time, 4, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Parses into a temporary Head and copies all five fields, so callers keep their reference
        // to this object.
        Head value = PushLog.fromJson(json, Head.class);
        this.ret = value.ret;
        this.msg = value.msg;
        this.cost_time = value.cost_time;
        this.code = value.code;
        this.server_time = value.server_time;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.msg, "msg");
        _ds.display(this.cost_time, "cost_time");
        _ds.display(this.code, "code");
        _ds.display(this.server_time, "server_time");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only server_time, the last field, is passed false, so no separator follows it.
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.cost_time, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.server_time, false);
    }

    public String className() {
        return "LiveDetails.Head";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.Head";
    }
}
