/*
 * Holds four int settings for filling a line: a fill type, a client list type, an insert position
 * and a maximum client list size. writeTo sends them on tags 0 to 3 in that order, and readFrom
 * decodes the same tags. Only tag 0 is required, and the other three fall back to the field's
 * current value. equals, display and displaySimple cover the same four fields in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LineFillInfo extends JceStruct implements Cloneable {
    static int cache_lineFillType;
    static int cache_clientListType;
    private static final boolean assertionsOff;
    public int clientListType = 0;
    public int insertPos = 0;
    public int lineFillType = 0;
    public int maxClientListSize = 0;

    static {
        assertionsOff = true;
    }

    public LineFillInfo() {
    }

    /**
     * The parameters are in tag order.
     */
    public LineFillInfo(int lineFillType, int clientListType, int insertPos, int maxClientListSize) {
        this.lineFillType = lineFillType;
        this.clientListType = clientListType;
        this.insertPos = insertPos;
        this.maxClientListSize = maxClientListSize;
    }

    public int getLineFillType() {
        return this.lineFillType;
    }

    public void setLineFillType(int lineFillType) {
        this.lineFillType = lineFillType;
    }

    public int getClientListType() {
        return this.clientListType;
    }

    public void setClientListType(int clientListType) {
        this.clientListType = clientListType;
    }

    public int getInsertPos() {
        return this.insertPos;
    }

    public void setInsertPos(int insertPos) {
        this.insertPos = insertPos;
    }

    public int getMaxClientListSize() {
        return this.maxClientListSize;
    }

    public void setMaxClientListSize(int maxClientListSize) {
        this.maxClientListSize = maxClientListSize;
    }

    /**
     * Compares all four ints through JceUtil.equals. A null argument returns false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        LineFillInfo t = (LineFillInfo) o;
        return JceUtil.equals(this.lineFillType, t.lineFillType) && JceUtil.equals(this.clientListType, t.clientListType) && JceUtil.equals(this.insertPos, t.insertPos) && JceUtil.equals(this.maxClientListSize, t.maxClientListSize);
    }

    /**
     * Always returns 0, after printing the stack trace of the exception it throws and catches
     * itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Every field is a primitive int, so the Object.clone copy is fully independent. The null
     * return covers CloneNotSupportedException, because assertionsOff is true.
     */
    public Object clone() {
        try {
            return (LineFillInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * All four fields are written on every call, including zeros.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lineFillType, 0);
        _os.write(this.clientListType, 1);
        _os.write(this.insertPos, 2);
        _os.write(this.maxClientListSize, 3);
    }

    /**
     * Each read passes the field's current value as its fallback. For example, if a fresh instance
     * reads input holding only tag 0 = 2, lineFillType becomes 2 and the other three stay 0. Tag 0
     * is read as required.
     */
    public void readFrom(JceInputStream _is) {
        this.lineFillType = _is.read(this.lineFillType, 0, true);
        this.clientListType = _is.read(this.clientListType, 1, false);
        this.insertPos = _is.read(this.insertPos, 2, false);
        this.maxClientListSize = _is.read(this.maxClientListSize, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lineFillType, "lineFillType");
        _ds.display(this.clientListType, "clientListType");
        _ds.display(this.insertPos, "insertPos");
        _ds.display(this.maxClientListSize, "maxClientListSize");
    }

    /**
     * The trailing flag is true for every field except the last, so a separator follows each field
     * except maxClientListSize.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.lineFillType, true);
        _ds.displaySimple(this.clientListType, true);
        _ds.displaySimple(this.insertPos, true);
        _ds.displaySimple(this.maxClientListSize, false);
    }

    public String className() {
        return "TvVideoSuper.LineFillInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo";
    }
}
