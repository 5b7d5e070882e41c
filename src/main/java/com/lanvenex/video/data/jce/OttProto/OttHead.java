/*
 * Header for the Jce wire format holding a result code, a message and a cost time at tags 0, 1 and
 * 2. writeTo writes all three without null checks, and readFrom marks every tag required, so a
 * peer must always send all three. equals, display and displaySimple use the same order.
 */
package com.lanvenex.video.data.jce.OttProto;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OttHead extends JceStruct implements Cloneable {

    private static final boolean assertionsOff;
    public int cost_time;
    public int ret;

    static {
        assertionsOff = true;
    }

    /**
     * Zero and empty-string defaults give a freshly built header a non-null msg for writeTo's
     * unconditional write.
     */
    public OttHead() {
        this.ret = 0;
        this.msg = "";
        this.cost_time = 0;
    }

    /**
     * Declared between the constructors, but both constructors assign it before any other use.
     */
    public String msg;

    /**
     * Fields are reset to their defaults and then replaced by the arguments. For example, new
     * OttHead(0, "ok", 12) leaves ret 0, msg "ok" and cost_time 12.
     */
    public OttHead(int ret, String msg, int costTime) {
        this.ret = 0;
        this.msg = "";
        this.cost_time = 0;
        this.ret = ret;
        this.msg = msg;
        this.cost_time = costTime;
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

    public int getCost_time() {
        return this.cost_time;
    }

    public void setCost_time(int costTime) {
        this.cost_time = costTime;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        OttHead ottHead = (OttHead) obj;
        if (!JceUtil.equals(this.ret, ottHead.ret) || !JceUtil.equals(this.msg, ottHead.msg) || !JceUtil.equals(this.cost_time, ottHead.cost_time)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * A shallow copy. Because assertionsOff is true, the catch branch would return null rather
     * than throw.
     */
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

    /**
     * Writes ret, msg and cost_time at tags 0, 1 and 2 with no conditions, matching the required
     * reads in readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.msg, 1);
        jceOutputStream.write(this.cost_time, 2);
    }

    /**
     * All three tags are required. The current ret and cost_time are passed in as starting values
     * and replaced by the decoded numbers.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.msg = jceInputStream.readString(1, true);
        this.cost_time = jceInputStream.read(this.cost_time, 2, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.cost_time, "cost_time");
    }

    /**
     * Only cost_time, the last field, passes false, marking the end of the line.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.cost_time, false);
    }

    public String className() {
        return "OttProto.OttHead";
    }

    public String fullClassName() {
        return "OttProto.OttHead";
    }
}
