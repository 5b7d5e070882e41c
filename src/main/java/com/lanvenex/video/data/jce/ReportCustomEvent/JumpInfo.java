/*
 * Carries a box's jump kind and address over JCE. writeTo puts the type at tag 0 and the url at
 * tag 1, readFrom reads them back from the same tags, and the display methods print the same two
 * fields into a StringBuilder.
 */
package com.lanvenex.video.data.jce.ReportCustomEvent;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 跳转信息 of a box: the kind of jump and its address.
 */
public final class JumpInfo extends JceStruct {
    /** 跳转类型 */
    public int type = 0;
    /** 跳转地址 */
    public String url = "";

    public JumpInfo() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int type is always written, but a null url is skipped, so its tag 1 is then absent
        // from the stream.
        _os.write(type, 0);
        if (null != url) {
            _os.write(url, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional (false), so a missing type keeps its current value, which
        // is 0 on a fresh struct.
        type = _is.read(type, 0, false);
        url = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, which passes false.
        _ds.displaySimple(type, true);
        _ds.displaySimple(url, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JumpInfo)) {
            return false;
        }
        JumpInfo t = (JumpInfo) o;
        // Both fields are compared through JceUtil, so two structs are equal only when type and
        // url both match.
        return JceUtil.equals(type, t.type)
                && JceUtil.equals(url, t.url);
    }

    /** No key is defined, so equal structs share one hash. */
    @Override
    public int hashCode() {
        return 0;
    }
}
