/*
 * Carries the paging position for cross-page requests as an integer offset and a string anchor,
 * both optional on the wire. writeTo emits offset under tag 0 and writes the anchor under tag 1
 * only when it is non-null. readFrom reads both back under the same tags without requiring either,
 * so a message that lacks one or both fields is still accepted.
 */
package com.lanvenex.video.data.jce.TvVideoKingHero;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageContext extends JceStruct implements Cloneable {


    public int offset = 0;//跨页码的起始offset
    @Nullable
    public String anchor = "";//跨页码的锚点

    public PageContext() {
    }

    /**
     * For example, new PageContext(20, "p2") later writes tag 0 = 20 and tag 1 = "p2", while a
     * null anchor leaves only tag 0 in the stream.
     */
    public PageContext(int offset, String anchor) {
        this.offset = offset;
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageContext other = (PageContext) o;
        return (JceUtil.equals(this.offset, other.offset)) &&
                (JceUtil.equals(this.anchor, other.anchor));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace on each call.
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(offset, 0);
        // A null anchor is left out of the stream rather than written, and the optional read of
        // tag 1 in readFrom tolerates its absence.
        if (this.anchor != null) {
            _os.write(anchor, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.offset = _is.read(this.offset, 0, false);
        this.anchor = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.offset, "offset");
        _ds.display(this.anchor, "anchor");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.offset, true);
        // Passes false on the last field so that no separator follows it.
        _ds.displaySimple(this.anchor, false);
    }

    public String className() {
        return "TvVideoKingHero.PageContext";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoKingHero.PageContext";
    }

    private static final long serialVersionUID = 0;
}
