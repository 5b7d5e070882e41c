/*
 * Holds a response header as a Jce struct on tags 0 to 3: a return value, a message, a cost time
 * and a code. Unlike the other structs here, writeTo writes every field with no null check, and
 * readFrom reads every tag with the required flag set, so all four fields must be present in the
 * encoded data. equals compares the four fields through JceUtil, and the display methods print
 * them in tag order.
 */
package com.lanvenex.video.data.jce.Match;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable {

    /**
     * Tag 0, the only struct here whose numbering starts at zero; read as required along with the
     * other three fields.
     */
    public int ret;
    public String msg;
    /**
     * A long, so it goes through the long overloads of the stream and displayer methods.
     */
    public long cost_time;
    public int code;

    public Head() {
        ret = 0;
        msg = "";
        cost_time = 0L;
        code = 0;
    }

    /**
     * Keeps the arguments exactly as given, with no null check on msg.
     */
    public Head(int ret, String msg, long cost_time, int code) {
        this.ret = ret;
        this.msg = msg;
        this.cost_time = cost_time;
        this.code = code;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCost_time() {
        return cost_time;
    }

    public void setCost_time(long cost_time) {
        this.cost_time = cost_time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Head t = (Head) o;
        return (JceUtil.equals(this.ret, t.ret))
                && (JceUtil.equals(this.msg, t.msg))
                && (JceUtil.equals(this.cost_time, t.cost_time))
                && (JceUtil.equals(this.code, t.code));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Unlike the optional strings in the other structs, msg is written unconditionally; the
        // default constructor sets it to an empty string.
        _os.write(this.msg, 1);
        _os.write(this.cost_time, 2);
        _os.write(this.code, 3);
    }

    public void readFrom(JceInputStream _is) {
        // The true flag marks each tag as required; the current field value is passed only because
        // the read overload takes a default of the matching type.
        this.ret = _is.read(this.ret, 0, true);
        this.msg = _is.readString(1, true);
        this.cost_time = _is.read(this.cost_time, 2, true);
        this.code = _is.read(this.code, 3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.msg, "msg");
        _ds.display(this.cost_time, "cost_time");
        _ds.display(this.code, "code");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.cost_time, true);
        _ds.displaySimple(this.code, false);
    }

    public String className() {
        return "Match.Head";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.Match.Head";
    }
}
