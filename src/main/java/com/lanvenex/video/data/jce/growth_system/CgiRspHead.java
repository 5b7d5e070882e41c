/*
 * Carries a response header of five fields, ret, code, msg, costtime and system_time, encoded as
 * JCE tags 1 to 5 with nothing at tag 0. writeTo and readFrom walk the tags in the same ascending
 * order, and every tag is optional on read, so a header with fields left out still decodes. The
 * display methods render the same fields as text, and the accessors read and write the public
 * fields directly.
 */
package com.lanvenex.video.data.jce.growth_system;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CgiRspHead extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;
    private static final long serialVersionUID = 0L;
    public int ret = 0;
    public int code = 0;
    @Nullable
    public String msg = "";
    //服务器请求耗时
    public int costtime = 0;
    //服务器下发时间戳
    public long system_time = 0l;
    public CgiRspHead() {
    }

    /**
     * Arguments follow tag order 1 to 5; ret and code are both int, so swapping them compiles
     * without warning.
     */
    public CgiRspHead(int ret, int code, String msg, int costtime, long system_time) {
        this.ret = ret;
        this.code = code;
        this.msg = msg;
        this.costtime = costtime;
        this.system_time = system_time;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCosttime() {
        return costtime;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }

    public long getSystem_time() {
        return system_time;
    }

    public void setSystem_time(long system_time) {
        this.system_time = system_time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CgiRspHead cgiRspHead = (CgiRspHead) o;
        // Compares all five fields, so two headers with the same ret, code and msg but different
        // costtime or system_time are unequal.
        return (JceUtil.equals(this.ret, cgiRspHead.ret) && JceUtil.equals(this.code, cgiRspHead.code) && JceUtil.equals(this.msg, cgiRspHead.msg) && JceUtil.equals(this.costtime, cgiRspHead.costtime) && JceUtil.equals(this.system_time, cgiRspHead.system_time));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Every field is a primitive or an immutable String, so the shallow copy from
            // Object.clone can be changed without affecting the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        // Tag numbers here must match readFrom; numbering starts at 1, so a change to either side
        // must keep both in step.
        jceOutputStream.write(this.ret, 1);
        jceOutputStream.write(this.code, 2);
        // A null msg is skipped, leaving tag 3 absent instead of writing an empty string.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 3);
        }
        jceOutputStream.write(this.costtime, 4);
        jceOutputStream.write(this.system_time, 5);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // Each numeric read passes the current value as the fallback, so reading into a fresh
        // header leaves 0 for any absent numeric tag.
        this.ret = jceInputStream.read(this.ret, 1, false);
        this.code = jceInputStream.read(this.code, 2, false);
        this.msg = jceInputStream.readString(3, false);
        this.costtime = jceInputStream.read(this.costtime, 4, false);
        this.system_time = jceInputStream.read(this.system_time, 5, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.code, "code");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.costtime, "costtime");
        jceDisplayer.display(this.system_time, "system_time");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.code, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.costtime, true);
        // The last field passes false so no separator trails the final value.
        jceDisplayer.displaySimple(this.system_time, false);
    }

    public String className() {
        return "growth_system.CgiRspHead";
    }

    static {
        assertionsOff = true;

    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.growth_system.CgiRspHead";
    }
}
