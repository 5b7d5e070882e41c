/*
 * Describes one watermark image, with an id, position, size, alpha, file hash, URL and a flag, and
 * converts it to and from the JCE tag format under tags 0 to 8. writeTo and readFrom use the same
 * tag order, display and displaySimple render it as text, and the public fields are the only
 * state.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_WatermarkNode extends JceStruct implements Cloneable {
    public long wmId = 0;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int alpha = 0;
    public String fileMd5 = "";
    public String url = "";
    public int rwFlag = 0;
    private static final boolean assertionsOff = true;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_WatermarkNode other = (TVK_WatermarkNode) o;
        // Compares all nine fields through JceUtil.equals and stops at the first mismatch.
        return JceUtil.equals(this.wmId, other.wmId) && JceUtil.equals(this.x, other.x) && JceUtil.equals(this.y, other.y) && JceUtil.equals(this.width, other.width) && JceUtil.equals(this.height, other.height) && JceUtil.equals(this.alpha, other.alpha) && JceUtil.equals(this.fileMd5, other.fileMd5) && JceUtil.equals(this.url, other.url) && JceUtil.equals(this.rwFlag, other.rwFlag);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is written unconditionally, including both strings, so each of tags 0 to 8
        // always appears in the output.
        _os.write(this.wmId, 0);
        _os.write(this.x, 1);
        _os.write(this.y, 2);
        _os.write(this.width, 3);
        _os.write(this.height, 4);
        _os.write(this.alpha, 5);
        _os.write(this.fileMd5, 6);
        _os.write(this.url, 7);
        _os.write(this.rwFlag, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 7 are required, so a stream lacking any of them makes the read throw. Only
        // rwFlag at tag 8 is optional, and it keeps its current value when absent.
        this.wmId = _is.read(this.wmId, 0, true);
        this.x = _is.read(this.x, 1, true);
        this.y = _is.read(this.y, 2, true);
        this.width = _is.read(this.width, 3, true);
        this.height = _is.read(this.height, 4, true);
        this.alpha = _is.read(this.alpha, 5, true);
        this.fileMd5 = _is.readString(6, true);
        this.url = _is.readString(7, true);
        this.rwFlag = _is.read(this.rwFlag, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // These labels are shortened and several differ from the field names; for example, width
        // prints as w and alpha as a. Text output must be matched against these labels, not the
        // field names.
        _ds.display(this.wmId, "wmID");
        _ds.display(this.x, "x");
        _ds.display(this.y, "y");
        _ds.display(this.width, "w");
        _ds.display(this.height, "h");
        _ds.display(this.alpha, "a");
        _ds.display(this.fileMd5, "fileMD5");
        _ds.display(this.url, "url");
        _ds.display(this.rwFlag, "rw");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are appended in declaration order with the displayer's separator between them,
        // and none follows rwFlag.
        _ds.displaySimple(this.wmId, true);
        _ds.displaySimple(this.x, true);
        _ds.displaySimple(this.y, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.alpha, true);
        _ds.displaySimple(this.fileMd5, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.rwFlag, false);
    }
}
