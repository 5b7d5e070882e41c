/*
 * Holds the status header of a play-list response (a return status, a message, an elapsed time and
 * an error code) and converts it to and from the JCE tagged binary format. writeTo puts the four
 * fields under tags 0 to 3, and readFrom takes them back under the same tags, all marked required,
 * so an encoded Head must carry every field. SetInfo embeds one of these as its result and decodes
 * it through a shared default instance.
 */
package com.lanvenex.video.data.jce.PlayList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable {

    /** 返回状态 */
    public int ret = 0;

    /** 返回信息 */
    public String msg = "";

    /** 返回耗时 */
    public int costTime = 0;

    /** 错误码 */
    public int code = 0;

    /**
     * Creates a new instance of Head.
     */
    public Head() {
    }

    /**
     * Creates a new instance of Head.
     */
    public Head(int ret, String msg, int costTime, int code) {
        this.ret = ret;
        this.msg = msg;
        this.costTime = costTime;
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

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        Head other = (Head) myClass;
        return JceUtil.equals(ret, other.ret) && JceUtil.equals(msg, other.msg) && JceUtil.equals(costTime, other.costTime) && JceUtil.equals(code, other.code);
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
            // Object.clone gives a shallow copy; every field here is an int or an immutable
            // String, so the copy shares nothing mutable with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false); //it will never happen
        }
        return o;
    }

    /**
     * Tag numbers are the wire contract: readFrom must use the same tag for each field, and
     * renumbering one breaks decoding by any peer that still uses the old numbering.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(msg, 1);
        _os.write(costTime, 2);
        _os.write(code, 3);
    }

    public String className() {
        return "PlayList.Head";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.PlayList.Head";
    }

    /**
     * Each read passes true as the required flag; the int reads also pass the current field value
     * as the sample that selects the int overload.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, true);
        this.msg = _is.readString(1, true);
        this.costTime = _is.read(costTime, 2, true);
        this.code = _is.read(code, 3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
        _ds.display(costTime, "costTime");
        _ds.display(code, "code");
    }

    /**
     * Writes only the values, in tag order, asking for a separator after each one except code, the
     * last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(msg, true);
        _ds.displaySimple(costTime, true);
        _ds.displaySimple(code, false);
    }

}
