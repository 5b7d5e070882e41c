/*
 * Models the header of a response: a business return code, a request result code, the request's
 * elapsed time and an optional error message. writeTo encodes them under tags 0 to 3, and readFrom
 * decodes them under the same tags. The three integers are required on read, while the message may
 * be absent, and a null message is simply not written. display and displaySimple print the same
 * four fields for logging.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 回包head
 *
 */
public final class VideoRspHead extends JceStruct implements Cloneable {

    public int ret = 0;//业务返回码

    public int code = 0;//当前请求的结果代码

    public int costtime = 0;//当前请求耗时

    @Nullable
    public String msg = "";//错误信息

    public VideoRspHead() {
    }

    /**
     * Values are stored unchecked. For instance, (0, 200, 35, null) later encodes only tags 0, 1
     * and 2, because writeTo skips the null msg.
     */
    public VideoRspHead(int ret, int code, int costtime, String msg) {
        this.ret = ret;
        this.code = code;
        this.costtime = costtime;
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

    public int getCosttime() {
        return costtime;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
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
        VideoRspHead other = (VideoRspHead) o;
        // True only when ret, code, costtime and msg all match under JceUtil.equals.
        return (JceUtil.equals(this.ret, other.ret)) &&
                (JceUtil.equals(this.code, other.code)) &&
                (JceUtil.equals(this.costtime, other.costtime)) &&
                (JceUtil.equals(this.msg, other.msg));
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
            // The copy comes from super.clone, and msg is not duplicated here.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(code, 1);
        _os.write(costtime, 2);
        if (this.msg != null) {
            _os.write(msg, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read receives the field's current value as its type hint. Tags 0 to 2 pass true and
        // must be present, while tag 3 passes false.
        this.ret = _is.read(this.ret, 0, true);
        this.code = _is.read(this.code, 1, true);
        this.costtime = _is.read(this.costtime, 2, true);
        this.msg = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.code, "code");
        _ds.display(this.costtime, "costtime");
        _ds.display(this.msg, "msg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.costtime, true);
        _ds.displaySimple(this.msg, false);
    }

    public String className() {
        // Returns the module-qualified schema name, which differs from the Java package path
        // returned by fullClassName.
        return "TvVideoKingHero.VideoRspHead";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.VideoRspHead";
    }

    private static final long serialVersionUID = 0;
}
