/*
 * Carries a search reply's status as a JCE struct of three ints and a message string, written by
 * writeTo and rebuilt by readFrom under matching tags 1 to 4. The tag number, not the field's
 * position, links a written value back to its field, so both methods must keep the same tags and
 * types. equals compares all four fields, and display and displaySimple print the same four for
 * logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchRspResult extends JceStruct implements Cloneable {

    public SearchRspResult() {
    }

    public SearchRspResult(int ret, int code, int costtime, String msg) {
        this.ret = ret;
        this.code = code;
        this.costtime = costtime;
        this.msg = msg;
    }

    public int ret = 0;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int code = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int costtime = 0;

    public int getCosttime() {
        return costtime;
    }

    public void setCosttime(int costtime) {
        this.costtime = costtime;
    }

    public String msg = "";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SearchRspResult t = (SearchRspResult) o;
        return (JceUtil.equals(this.ret, t.ret)
                && JceUtil.equals(this.code, t.code)
                && JceUtil.equals(this.costtime, t.costtime)
                && JceUtil.equals(this.msg, t.msg));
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
            // __free is the constant true, so a CloneNotSupportedException is swallowed and clone
            // returns null instead of throwing AssertionError.
            if (!__free) {
                throw new AssertionError();
            }
        }
        return o;
    }

    /**
     * Tags here start at 1, while the sibling structs start at 0. For example, new
     * SearchRspResult(0, 200, 35, "ok") writes 0 as tag 1, 200 as tag 2, 35 as tag 3 and "ok" as
     * tag 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 1);
        _os.write(code, 2);
        _os.write(costtime, 3);
        // A null msg is left out of the stream, and readFrom accepts that because it reads tag 4
        // as optional.
        if (null != msg) {
            _os.write(msg, 4);
        }
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // The flag true marks tags 1 to 3 as required; tag 4 below passes false, which pairs with
        // the null check in writeTo.
        ret = _is.read(ret, 1, true);
        code = _is.read(code, 2, true);
        costtime = _is.read(costtime, 3, true);
        msg = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(code, "code");
        _ds.display(costtime, "costtime");
        _ds.display(msg, "msg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except the last one, msg; keep that pattern if fields
        // are added or reordered.
        _ds.displaySimple(ret, true);
        _ds.displaySimple(code, true);
        _ds.displaySimple(costtime, true);
        _ds.displaySimple(msg, false);
    }


    public String className() {
        // Returns the module-qualified name, which differs from the Java package path that
        // fullClassName returns.
        return "TvVideoComm.SearchRspResult";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.SearchRspResult";
    }

}
